/*
 * Drives the chips purchase screen view. init sets up a two-column product grid and listeners that
 * turn buy, product and close clicks into ViewActions on ValreLinViewModel. render maps each
 * ViewState onto the progress view, the grid, the balance label and the large featured product
 * card. clear drops the adapter. init must run before render; otherwise the grid updates for
 * Loaded are skipped through the null adapter.
 */
package com.dalmefen.feature.valrelin.screen

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.valrelin.ValreLinScreenBase
import app.valrelin.ChipsProductMapper
import app.valrelin.ChipsProductSpacingDecoration
import com.mikepenz.fastadapter.adapters.FastItemAdapter
import com.dalmefen.databinding.FragmentValreLinBinding
import com.dalmefen.library.ui.widgets.ChipsProductView

/**
 * Renders ViewState into the fragment's binding; binding and viewModel come from
 * ValreLinScreenBase.
 */
class ValreLinPresenter(
    private val mapper: ChipsProductMapper
) : ValreLinScreenBase() {

    /**
     * Null before init and after clear; render's safe calls then leave the grid untouched.
     */
    private var adapter: FastItemAdapter<ChipsProductItem>? = null

    override fun init() {
        val binding = binding as FragmentValreLinBinding

        adapter = FastItemAdapter()
        binding.productsRecyclerView.run {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter = this@ValreLinPresenter.adapter
            layoutManager = GridLayoutManager(binding.root.context, 2)
            addItemDecoration(ChipsProductSpacingDecoration())
            // Fixed size tells RecyclerView that adapter changes do not alter its own dimensions.
            setHasFixedSize(true)
        }

        adapter?.addEventHook(
            ChipsProductItem.BuyButtonClickListener { productId ->
                (viewModel as ValreLinViewModel).onAction(ViewAction.ProductSelected(productId))
            }
        )

        binding.bigChipsProductView.setOnButtonClickListener {
            (viewModel as ValreLinViewModel).onAction(ViewAction.BuyClicked)
        }
        binding.toolbar.setCloseButtonClickListener {
            (viewModel as ValreLinViewModel).onAction(ViewAction.CloseClicked)
        }
    }

    override fun clear() {
        adapter = null
    }

    override fun render(viewState: ViewState) {
        when (viewState) {
            ViewState.Empty -> {
                val binding = binding as FragmentValreLinBinding
                binding.cardsProgressView.show()
                binding.bigChipsProductView.visibility = View.GONE
            }
            ViewState.Loading -> {
                val binding = binding as FragmentValreLinBinding
                binding.cardsProgressView.hide()
                binding.bigChipsProductView.visibility = View.GONE
            }
            is ViewState.Loaded -> {
                // Each Loaded replaces the whole list; for example, three products followed by two
                // products leaves exactly two items.
                adapter?.itemAdapter?.run {
                    clear()
                    add(viewState.products.map {
                        ChipsProductItem(ChipsProductMapper.map(it))
                    })
                }

                val binding = binding as FragmentValreLinBinding
                binding.cardsProgressView.hide()

                val bestProduct = viewState.bestProduct?.let { ChipsProductMapper.map(it) }
                binding.balanceLabel.text = viewState.balance.resolve(resources)
                // When bestProduct is null, the card's visibility is left unchanged, so a card
                // shown by an earlier Loaded stays visible.
                if (bestProduct != null) {
                    binding.bigChipsProductView.bindProduct(
                        chipsQuantity = bestProduct.chipsQuantity,
                        chipsLabel = bestProduct.chipsLabel,
                        buttonText = bestProduct.buttonText,
                        imageRes = bestProduct.imageRes,
                        overlay = bestProduct.ribbon,
                        variant = ChipsProductView.ProductVariant.LargeVariant
                    )
                    binding.bigChipsProductView.visibility = View.VISIBLE
                }
            }
        }
    }
}
