package adapter

import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.IItemAdapter
import com.mikepenz.fastadapter.utils.DefaultItemList

/**
 * Adapter that puts the given [ItemAdapter] in front of its adapters and hands item calls on to it.
 */
abstract class FastAdapter<Item : IItem<out RecyclerView.ViewHolder>>(
        val itemAdapter: ItemAdapter<Item>) : com.mikepenz.fastadapter.FastAdapter<Item>(), IItemAdapter<Item, Item> {

    /**
     * The item adapter is placed at index 0 before indexes are handed out below, so it always
     * receives index 0.
     */
    init {
        //add the item adapter in front of the other adapters
        addAdapter(0, itemAdapter)

        //register this adapter with the item list and the item adapter
        val itemList = itemAdapter.itemList
        if (itemList is DefaultItemList<Item>) {
            itemList.fastAdapter = this
        }
        itemAdapter.fastAdapter = this

        //addAdapter has given every adapter its order

        cacheSizes()
        cacheSizes()
    }

    override fun peekAdapterItem(position: Int): Item? = itemAdapter.peekAdapterItem(position)
    /**
     * Returns the item adapter rather than this adapter, so chained calls continue on the item
     * adapter.
     */
    override fun addInternal(position: Int, items: List<Item>): IItemAdapter<Item, Item> {
        itemAdapter.insertItems(position, items)
        return itemAdapter
    }

    /**
     * The index given to this adapter is stored on the item adapter instead.
     */
    override var order: Int get() = itemAdapter.order
        set(offset) {
        itemAdapter.order = offset
    }

    override fun move(fromPosition: Int, toPosition: Int) = itemAdapter.move(fromPosition, toPosition)
    override val adapterItemCount get() = itemAdapter.adapterItemCount
    override fun getAdapterItem(position: Int) = itemAdapter.getAdapterItem(position)

}
