package ui.clicks

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.dalmefen.R

class ClickListener<Item : v8.j_2<*>>(
    private val hook: c9.c_2<Item>,
    private val viewHolder: RecyclerView.ViewHolder
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Clicks are ignored when the item view carries no adapter tag of the expected type.
        val adapter = viewHolder.itemView.getTag(R.id.fastadapter_item_adapter) as? v8.b_2<Item>
        if (adapter != null) {
            val position = viewHolder.adapterPosition
            // The holder can report NO_POSITION while it is being removed or rebound, so such
            // clicks are dropped.
            if (position != RecyclerView.NO_POSITION) {
                val item: Item? = v8.b_2.a_2.b(viewHolder)
                if (item != null) {
                    (hook as c9.a_2<Item>).c(view, position, adapter, item)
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
        // The wrapped listener runs before the snackbar's b(1) call.
        listener.onClick(view)
        snackbar.b(1)
    }
}
