package com.dalmefen.feature.getchips.screen

sealed class ViewEvent {
    object Created : ViewEvent()
    object Resumed : ViewEvent()
    object Attached : ViewEvent()
    object Detached : ViewEvent()
}
