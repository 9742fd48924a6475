package adapter

import androidx.recyclerview.widget.RecyclerView
import v8.b_2
import v8.j_2
import v8.k_2

/**
 * Adapter that puts the given [ItemAdapter] in front of its adapters and hands item calls on to it.
 */
class FastAdapter<Item : j_2<out RecyclerView.ViewHolder>>(
        val itemAdapter: ItemAdapter<Item> = ItemAdapter()) : b_2<Item>(), k_2<Item, Item> {

    /**
     * The item adapter is placed at index 0 before indexes are handed out below, so it always
     * receives index 0.
     */
    init {
        //add the item adapter in front of the other adapters
        a.add(0, itemAdapter)

        //register this adapter with the item list and the item adapter
        val itemList = itemAdapter.itemList
        if (itemList is d9.d_2<Item>) {
            itemList.a = this
        }
        itemAdapter.a = this

        //give every adapter its order
        a.forEachIndexed { index, adapter -> adapter.e(index) }

        i()
        i()
    }

    override fun b(position: Int): Item = itemAdapter.b(position)
    /**
     * Returns the item adapter rather than this adapter, so chained calls continue on the item
     * adapter.
     */
    override fun d(position: Int, items: List<Item>): k_2<Item, Item> {
        itemAdapter.insertItems(position, items)
        return itemAdapter
    }

    /**
     * The index given to this adapter is stored on the item adapter instead.
     */
    override fun e(offset: Int) {
        itemAdapter.b = offset
    }

    override fun f(fromPosition: Int, toPosition: Int) = itemAdapter.f(fromPosition, toPosition)
    override fun g() = itemAdapter.g()
    override fun h(position: Int) = itemAdapter.h(position)

}
