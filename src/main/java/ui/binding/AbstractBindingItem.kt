package ui.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.mikepenz.fastadapter.IItemVHFactory
import com.mikepenz.fastadapter.items.BaseItem

/**
 * Each binding root becomes the holder's item view.
 */
abstract class AbstractBindingItem<VB : ViewBinding> : BaseItem<BindingViewHolder<VB>>(), IItemVHFactory<BindingViewHolder<VB>> {

    /**
     * Final, so every holder wraps the binding from createBinding; subclasses supply only the
     * binding.
     */
    final override fun getViewHolder(parent: ViewGroup): BindingViewHolder<VB> {
        val inflater = LayoutInflater.from(parent.context)
        val viewBinding = createBinding(inflater, parent)
        return BindingViewHolder(viewBinding)
    }

    /**
     * super.bindView runs first, so bindItem always sees the holder after the base class has handled the
     * same payloads.
     */
    final override fun bindView(holder: BindingViewHolder<VB>, payloads: List<Any>) {
        super.bindView(holder, payloads)
        bindItem(holder.binding, payloads)
    }

    // A binding item needs no extra work at this point.
    final override fun unbindView(holder: BindingViewHolder<VB>) {
    }

    // A binding item needs no extra work at this point.
    final override fun attachToWindow(holder: BindingViewHolder<VB>) {
    }

    // A binding item needs no extra work at this point.
    final override fun detachFromWindow(holder: BindingViewHolder<VB>) {
    }

    open fun bindItem(binding: VB, payloads: List<Any>) {
    }

    abstract fun createBinding(inflater: LayoutInflater, parent: ViewGroup): VB
}
