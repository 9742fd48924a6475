/*
 * Model adapter whose models are already items; both constructors pass the library's default
 * interceptor, and the second also takes an existing item list.
 */
package adapter

import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.IItemList
import com.mikepenz.fastadapter.utils.InterceptorUtil

abstract class ItemAdapter<Item : IItem<out RecyclerView.ViewHolder>> : ModelAdapter<Item, Item> {

    constructor() : super(InterceptorUtil.DEFAULT as (Item?) -> Item?)

    constructor(itemList: IItemList<Item>) : super(itemList, InterceptorUtil.DEFAULT as (Item?) -> Item?)

    companion object
}
