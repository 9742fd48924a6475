/*
 * Screen state for the renderer: either Loading, or Loaded with a URL.
 */
package com.dalmefen.feature.gameinterface.screen

sealed class LoadState {
    object Loading : LoadState()
    data class Loaded(val url: String) : LoadState()
}
