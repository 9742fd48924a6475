package com.dalmefen.feature.gameinterface.screen

/**
 * Loading until an Init arrives; Loaded holds the page URL.
 */
sealed class LoadState {
    object Loading : LoadState()
    class Loaded(val url: String) : LoadState()
}
