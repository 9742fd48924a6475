package ui.binding

import androidx.recyclerview.widget.RecyclerView
import w1.a_2

/**
 * The holder's item view is always binding.root, so they share one view.
 */
class BindingViewHolder<VB : a_2>(
    val binding: VB
) : RecyclerView.ViewHolder(binding.root)
