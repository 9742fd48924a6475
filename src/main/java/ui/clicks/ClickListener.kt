/*
 * Provides two click listeners: one forwards a row click to a FastAdapter click hook with its
 * position, adapter and item, and the other runs a wrapped listener and then dismisses a snackbar.
 */
package ui.clicks

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.dalmefen.R
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.listeners.ClickEventHook
import com.mikepenz.fastadapter.listeners.EventHook

class ClickListener<Item : IItem<out RecyclerView.ViewHolder>>(
    private val hook: EventHook<Item>,
    private val viewHolder: RecyclerView.ViewHolder
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The adapter comes from a tag on the item view; if the tag is missing or not a
        // FastAdapter, the click is ignored.
        val adapter = viewHolder.itemView.getTag(R.id.fastadapter_item_adapter) as? FastAdapter<Item>
        if (adapter != null) {
            val position = viewHolder.adapterPosition
            // NO_POSITION means the holder has no current adapter position, so no click is
            // reported.
            if (position != RecyclerView.NO_POSITION) {
                val item: Item? = FastAdapter.getHolderAdapterItem(viewHolder)
                // The item is looked up from the holder, and a null item skips the hook.
                if (item != null) {
                    (hook as ClickEventHook<Item>).onClick(view, position, adapter, item)
                }
            }
        }
    }
}

class SnackbarActionClickListener(
    private val snackbar: Snackbar,
    private val listener: View.OnClickListener
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The wrapped listener runs before the snackbar is dismissed.
        listener.onClick(view)
        snackbar.dismiss()
    }
}
