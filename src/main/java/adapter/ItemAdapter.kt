package adapter

import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.IItem as j_2
import com.mikepenz.fastadapter.IItemList as l_2
import com.mikepenz.fastadapter.utils.InterceptorUtil

/**
 * Model and item types are the same, and both constructors share one interceptor.
 */
abstract class ItemAdapter<Item : j_2<out RecyclerView.ViewHolder>> : ModelAdapter<Item, Item> {

    constructor() : super(InterceptorUtil.DEFAULT as (Item?) -> Item?)

    constructor(itemList: l_2<Item>) : super(itemList, InterceptorUtil.DEFAULT as (Item?) -> Item?)

    companion object
}
