/*
 * States the presenter renders. Loading and Empty carry no data. Loaded holds the balance text,
 * the listed and all products, an optional featured best product and an optional bundle id.
 */
package com.dalmefen.feature.valrelin.screen

import app.core.StringSource
import app.models.ChipsProductModel
import app.models.PackageBundleId

sealed class ViewState {
    object Loading : ViewState()
    data class Loaded(
        val balance: StringSource,
        val products: List<ChipsProductModel>,
        val allProducts: List<ChipsProductModel>,
        val bestProduct: ChipsProductModel?,
        val packageBundleId: PackageBundleId?
    ) : ViewState()
    object Empty : ViewState()
}
