/*
 * Filters a model adapter's items and writes the result back into its item list, letting each
 * extension of its fast adapter react at both steps.
 */
package adapter

import android.widget.Filter
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.IItem

class ItemFilter<Model, Item : IItem<out RecyclerView.ViewHolder>>(val itemAdapter: ModelAdapter<Model, Item>) : Filter() {

    var originalItems: ArrayList<Item>? = null

    override fun performFiltering(charSequence: CharSequence?): FilterResults {
        val results = FilterResults()
        // With no snapshot and an empty or null query there is nothing to restore, so empty
        // results with null values are returned and publishResults does nothing.
        if (originalItems == null && (charSequence == null || charSequence.isEmpty())) {
            return results
        }
        //let the extensions of the adapter react to the filtering
        itemAdapter.fastAdapter?.let { fastAdapter ->
            for (extension in fastAdapter.extensions) {
                extension.performFiltering(charSequence)
            }
        }

        // The first non-empty query copies the current items as the snapshot; an empty query
        // returns that snapshot and clears it, so a later query takes a fresh one.
        val origItems = originalItems ?: ArrayList(itemAdapter.getItems()).also { originalItems = it }
        if (charSequence == null || charSequence.isEmpty()) {
            results.values = origItems
            originalItems = null
            results.count = origItems.size
        } else {
            val itemsList = itemAdapter.getItems()
            results.values = itemsList
            results.count = itemsList.size
        }

        return results
    }

    override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults) {
        val results = filterResults.values
        if (results != null) {
            val items = results as List<Item>

            if (itemAdapter.postProcessEnabled) {
                itemAdapter.postProcessor.checkIds(items)
            }
            //hand the filtered items to the extensions and to the item list
            itemAdapter.fastAdapter?.let { fastAdapter ->
                for (extension in fastAdapter.extensions) {
                    extension.set(items, false)
                }
            }
            // The offset is the count of items in adapters ordered before this one, or 0 when no
            // fast adapter is attached.
            val offset = itemAdapter.fastAdapter?.getPreItemCountByOrder(itemAdapter.order) ?: 0
            itemAdapter.itemList.set(items, offset, null)
        }
    }
}
