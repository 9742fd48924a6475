/*
 * Compares FastAdapter items by identifier for identity and by equals for content; pair validation
 * does nothing.
 */
package app.ui.diff

import com.mikepenz.fastadapter.IItem

class ItemDiffCallback<Item: IItem<*>>: ItemCallback<Item> {
    /**
     * Accepts any pair without checking it.
     */
    override fun validatePair(oldItem: Any, newItem: Any) {}

    override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
        return oldItem.identifier == newItem.identifier
    }
    override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
        return oldItem == newItem
    }
}
