package adapter

import androidx.recyclerview.widget.RecyclerView
import v8.j_2
import v8.k_2
import v8.l_2

/**
 * Adapter which turns models into items through its interceptor and keeps them in its item list.
 *
 * [Model] the model class which this adapter should be able to handle
 */
open class ModelAdapter<Model, Item : j_2<out RecyclerView.ViewHolder>>(val itemList: l_2<Item>,
                                                                     val interceptor: (model: Model?) -> Item?) : v8.a_2<Item>(), k_2<Model, Item> {

    val enabled = true
    val postProcessor: d9.c_2 = v8.h_2.a
    val postProcessEnabled = true

    init {
        //the filter is created but not kept
        ItemFilter(this)
    }

    constructor(interceptor: (model: Model?) -> Item?) : this(d9.e(), interceptor)

    /**
     * adds the items made from the given models
     */
    fun add(items: List<Model>) {
        // Models for which the interceptor returns null are dropped before post-processing.
        val interceptedItems = intercept(items)
        if (postProcessEnabled) {
            this.postProcessor.a(interceptedItems)
        }

        // Without an attached adapter the offset is 0.
        val offset = a?.m(this.b) ?: 0
        itemList.f(offset, interceptedItems)
    }

    /**
     * adds items to the given position
     */
    fun insertItems(position: Int, items: List<Item>) {
        // Post-processing runs even for an empty list, but the item list is only touched when
        // items is non-empty.
        if (postProcessEnabled) {
            this.postProcessor.a(items)
        }

        if (items.isNotEmpty()) {
            val offset = a?.m(this.b) ?: 0
            itemList.d(position, offset, items)
        }
    }

    /**
     * adds items to the given position
     *
     * return this
     */
    override fun d(position: Int, items: List<Item>): k_2<Model, Item> {
        insertItems(position, items)
        return this
    }

    /**
     * moves the item position
     *
     * return this
     */
    override fun f(fromPosition: Int, toPosition: Int): k_2<Model, Item> {
        // Unlike add and insertItems, this offset comes from l with fromPosition, not from m with
        // b.
        val offset = a?.l(fromPosition) ?: 0
        itemList.h(fromPosition, toPosition, offset)
        return this
    }

    override fun g(): Int {
        // enabled is always true, so this is always the item list size.
        return if (enabled) itemList.size() else 0
    }

    override fun h(position: Int): Item {
        // A null at the position throws rather than being returned.
        return itemList[position] ?: throw RuntimeException("A normal ModelAdapter does not allow null items.")
    }

    /**
     * @return the items held by the item list
     */
    fun getItems(): List<Item> {
        return itemList.g()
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
