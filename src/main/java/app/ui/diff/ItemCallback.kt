/*
 * Contract for comparing two list items by identity and by content.
 */
package app.ui.diff

interface ItemCallback<Item> {
    fun validatePair(oldItem: Any, newItem: Any)
    fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean
    fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean
}
