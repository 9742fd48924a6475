package ui.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import b9.b_2
import v8.m_2
import w1.a_2

/**
 * Each binding root becomes the holder's item view.
 */
abstract class BindingAdapter<VB : a_2> : b_2<BindingViewHolder<VB>>(), m_2<BindingViewHolder<VB>> {

    /**
     * Final, so every holder wraps the binding from createBinding; subclasses supply only the
     * binding.
     */
    final override fun k(parent: ViewGroup): BindingViewHolder<VB> {
        val inflater = LayoutInflater.from(parent.context)
        val viewBinding = createBinding(inflater, parent)
        return BindingViewHolder(viewBinding)
    }

    /**
     * super.j runs first, so bindItem always sees the holder after the base class has handled the
     * same payloads.
     */
    final override fun j(holder: BindingViewHolder<VB>, payloads: MutableList<Any>) {
        super.j(holder, payloads)
        bindItem(holder.binding, payloads)
    }

    // A binding item needs no extra work at this point.
    final override fun c(holder: BindingViewHolder<VB>) {
    }

    // A binding item needs no extra work at this point.
    final override fun g(holder: BindingViewHolder<VB>) {
    }

    // A binding item needs no extra work at this point.
    final override fun l(holder: BindingViewHolder<VB>) {
    }

    open fun bindItem(binding: VB, payloads: List<Any>) {
    }

    abstract fun createBinding(inflater: LayoutInflater, parent: ViewGroup): VB
}
