package app.valrelin

import com.dalmefen.feature.valrelin.screen.ValreLinViewModel

/**
 * Work started from the view model's init block: loads the products.
 */
internal suspend fun ValreLinViewModel.loadProductsOnInit() {
    // Suspends until loadProducts completes; the initial load always passes null.
    loadProducts(null)
}
