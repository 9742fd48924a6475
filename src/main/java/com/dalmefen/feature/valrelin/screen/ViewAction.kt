package com.dalmefen.feature.valrelin.screen

/**
 * Inputs the fragment and presenter forward to ValreLinViewModel.onAction.
 */
sealed class ViewAction {
    object ScreenShown : ViewAction()
    object BackPressed : ViewAction()
    /**
     * Carries the store product id from the tapped grid card.
     */
    class ProductSelected(val storeProductId: String) : ViewAction()
    object BuyClicked : ViewAction()
    object CloseClicked : ViewAction()
}
