/*
 * Events the get-chips screen sends its view model.
 */
package com.dalmefen.feature.getchips.screen

sealed class ViewEvent {
    object Created : ViewEvent()
    object TopupClicked : ViewEvent()
    object CloseClicked : ViewEvent()
    object BackPressed : ViewEvent()
}
