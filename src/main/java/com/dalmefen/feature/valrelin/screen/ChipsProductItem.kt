package com.dalmefen.feature.valrelin.screen

import app.valrelin.ChipsProductUiModel
import util.dpToPxUnchecked
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import items.BaseItem
import hooks.ListItem
import com.dalmefen.R
import com.dalmefen.library.ui.widgets.ChipsProductView
import adapter.AdapterBase
import adapter.AdapterItem

/**
 * One product cell in a grid of two columns and two rows, sized from the parent it is created in.
 */
class ChipsProductItem(
    private val model: ChipsProductUiModel
) : BaseItem() {

    private var contentWidth: Int? = null
    private var contentHeight: Int? = null

    override fun getType() = R.id.productContent

    override fun bind(holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        // This throws if the holder came from another view type; getType ties the holder to this
        // item.
        holder as ChipsProductViewHolder
        super.bind(holder, payloads)

        holder.productView.bindProduct(
            chipsQuantity = model.chipsQuantity,
            chipsText = model.chipsLabel,
            buttonText = model.buttonText,
            imageResource = model.imageRes,
            ribbonResource = model.ribbon,
            variantType = ChipsProductView.ProductVariant.SmallVariant
        )
    }

    override fun createView(ctx: Context, viewGroup: ViewGroup?): View {
        val gap = 8.dpToPxUnchecked().toInt()
        val rowGap = 8.dpToPxUnchecked().toInt()

        viewGroup?.let {
            // Each cell is half the parent minus one gap. A 1000px-wide parent with a 16px gap
            // gives cells 492px wide.
            contentWidth = (it.width - gap) / 2
            contentHeight = (it.height - rowGap) / 2
        }

        return super.createView(ctx, viewGroup)
    }

    override fun release() {
        // noop
    }

    override fun createViewHolder(v: View): ChipsProductViewHolder {
        val context: Context = v.context

        val chipsProductView = ChipsProductView(context)
        // Without a parent at createView time, the cell is full-width with wrap-content height.
        chipsProductView.layoutParams = if (contentWidth != null && contentHeight != null) {
            ConstraintLayout.LayoutParams(contentWidth!!, contentHeight!!)
        } else {
            ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        return ChipsProductViewHolder(chipsProductView)
    }

    class ChipsProductViewHolder(val productView: ChipsProductView) :
        RecyclerView.ViewHolder(productView)

    class BuyButtonClickListener(private val clickListener: (String) -> Unit) : ListItem() {

        override fun findView(holder: RecyclerView.ViewHolder): View? {
            return holder.itemView.rootView.findViewById(R.id.buyButton)
        }

        override fun onClick(view: View, position: Int, adapter: AdapterBase, item: AdapterItem) {
            // Assumes the clicked row is a ChipsProductItem; only its product id is passed on.
            val model = (item as ChipsProductItem).model
            clickListener(model.id)
        }
    }
}
