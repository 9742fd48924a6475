package adapter

import androidx.recyclerview.widget.RecyclerView
import v8.j_2
import v8.l_2

/**
 * Model and item types are the same, and both constructors share one interceptor.
 */
class ItemAdapter<Item : j_2<out RecyclerView.ViewHolder>> : ModelAdapter<Item, Item> {

    constructor() : super(d9.i_2.a_5 as (Item?) -> Item?)

    constructor(itemList: l_2<Item>) : super(itemList, d9.i_2.a_5 as (Item?) -> Item?)

    companion object
}
