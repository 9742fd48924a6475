package adapter

import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.AbstractAdapter
import com.mikepenz.fastadapter.IIdDistributor
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.IItemAdapter
import com.mikepenz.fastadapter.IItemList
import com.mikepenz.fastadapter.utils.DefaultItemListImpl

/**
 * Adapter which turns models into items through its interceptor and keeps them in its item list.
 *
 * [Model] the model class which this adapter should be able to handle
 */
abstract class ModelAdapter<Model, Item : IItem<out RecyclerView.ViewHolder>>(val itemList: IItemList<Item>,
                                                                     val interceptor: (model: Model?) -> Item?) : AbstractAdapter<Item>(), IItemAdapter<Model, Item> {

    val enabled = true
    val postProcessor = IIdDistributor.DEFAULT as IIdDistributor<Item>
    val postProcessEnabled = true

    init {
        //the filter is created but not kept
        ItemFilter(this)
    }

    constructor(interceptor: (model: Model?) -> Item?) : this(DefaultItemListImpl(), interceptor)

    /**
     * adds the items made from the given models
     */
    override fun add(items: List<Model>): IItemAdapter<Model, Item> {
        // Models for which the interceptor returns null are dropped before post-processing.
        val interceptedItems = intercept(items)
        if (postProcessEnabled) {
            this.postProcessor.checkIds(interceptedItems)
        }

        // Without an attached adapter the offset is 0.
        val offset = fastAdapter?.getPreItemCountByOrder(this.order) ?: 0
        itemList.addAll(interceptedItems, offset)
        return this
    }

    /**
     * adds items to the given position
     */
    fun insertItems(position: Int, items: List<Item>) {
        // Post-processing runs even for an empty list, but the item list is only touched when
        // items is non-empty.
        if (postProcessEnabled) {
            this.postProcessor.checkIds(items)
        }

        if (items.isNotEmpty()) {
            val offset = fastAdapter?.getPreItemCountByOrder(this.order) ?: 0
            itemList.addAll(position, items, offset)
        }
    }

    /**
     * adds items to the given position
     *
     * return this
     */
    override fun addInternal(position: Int, items: List<Item>): IItemAdapter<Model, Item> {
        insertItems(position, items)
        return this
    }

    /**
     * moves the item position
     *
     * return this
     */
    override fun move(fromPosition: Int, toPosition: Int): IItemAdapter<Model, Item> {
        // Unlike add and insertItems, this offset comes from l with fromPosition, not from m with
        // b.
        val offset = fastAdapter?.getPreItemCount(fromPosition) ?: 0
        itemList.move(fromPosition, toPosition, offset)
        return this
    }

    override val adapterItemCount: Int get() {
        // enabled is always true, so this is always the item list size.
        return if (enabled) itemList.size() else 0
    }

    override fun getAdapterItem(position: Int): Item {
        // A null at the position throws rather than being returned.
        return itemList[position] ?: throw RuntimeException("A normal ModelAdapter does not allow null items.")
    }

    /**
     * @return the items held by the item list
     */
    fun getItems(): List<Item> {
        return itemList.items
    }

    /**
     * @param items
     *         The models which will be passed to the interceptor
     *
     * @return the items the interceptor made from the given models, without null results
     */
    fun intercept(items: List<Model>): ArrayList<Item> {
        // Keeps the models' order minus null interceptor results; an empty input gives an empty
        // list.
        val originalItems = ArrayList<Item>()
        items.forEach {
            val item = interceptor(it)
            item?.let { originalItems.add(it) }
        }
        return originalItems
    }

    companion object
}
