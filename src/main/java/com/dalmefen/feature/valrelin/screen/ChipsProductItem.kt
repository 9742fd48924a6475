/*
 * Turns a ChipsProductUiModel into a FastAdapter list item drawn as a ChipsProductView. createView
 * works out a cell size from the parent, and getViewHolder applies it to a new ChipsProductView,
 * so the size only takes effect when createView runs first. bindView fills the view from the
 * model, and BuyButtonClickListener reports the id of the item whose buy button was tapped.
 */
package com.dalmefen.feature.valrelin.screen

import app.valrelin.ChipsProductUiModel
import app.ui.util.dpToPxUnchecked
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.items.AbstractItem
import com.mikepenz.fastadapter.listeners.ClickEventHook
import com.dalmefen.R
import com.dalmefen.library.ui.widgets.ChipsProductView
import com.mikepenz.fastadapter.FastAdapter

class ChipsProductItem(
    private val model: ChipsProductUiModel
) : AbstractItem<ChipsProductItem.ChipsProductViewHolder>() {

    /**
     * Cell size in pixels, set only when createView gets a parent; while either is null,
     * getViewHolder falls back to full width and wrapped height.
     */
    private var contentWidth: Int? = null
    private var contentHeight: Int? = null

    override val type get() = R.id.productContent

    override val layoutRes get() = R.layout.widget_chips_product

    override fun bindView(holder: ChipsProductViewHolder, payloads: List<Any>) {
        super.bindView(holder, payloads)

        // Every item uses the small variant, and the model's ribbon is passed as the overlay.
        holder.productView.bindProduct(
            chipsQuantity = model.chipsQuantity,
            chipsLabel = model.chipsLabel,
            buttonText = model.buttonText,
            imageRes = model.imageRes,
            overlay = model.ribbon,
            variant = ChipsProductView.ProductVariant.SmallVariant
        )
    }

    override fun createView(ctx: Context, viewGroup: ViewGroup?): View {
        val gap = 8.dpToPxUnchecked().toInt()
        val rowGap = 8.dpToPxUnchecked().toInt()

        // Splits the parent into a two-by-two grid: with a 1000 px wide parent and an 8 dp gap of
        // 24 px at density 3, each cell is (1000 - 24) / 2 = 488 px wide.
        viewGroup?.let {
            contentWidth = (it.width - gap) / 2
            contentHeight = (it.height - rowGap) / 2
        }

        return super.createView(ctx, viewGroup)
    }

    override fun unbindView(holder: ChipsProductViewHolder) {
        // noop
    }

    override fun getViewHolder(v: View): ChipsProductViewHolder {
        val context: Context = v.context

        // The passed view v only supplies the context; the holder wraps a newly built
        // ChipsProductView.
        val chipsProductView = ChipsProductView(context)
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

    class BuyButtonClickListener(private val clickListener: (String) -> Unit) : ClickEventHook<ChipsProductItem>() {

        override fun onBind(holder: RecyclerView.ViewHolder): View? {
            // FastAdapter attaches the click handling to the view returned here, so only the buy
            // button triggers onClick.
            return holder.itemView.findViewById(R.id.buyButton)
        }

        override fun onClick(view: View, position: Int, adapter: FastAdapter<ChipsProductItem>, item: ChipsProductItem) {
            // Only the product id is passed on.
            clickListener(item.model.id)
        }
    }
}
