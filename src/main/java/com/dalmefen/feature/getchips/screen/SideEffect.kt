package com.dalmefen.feature.getchips.screen

import app.core.StringSource

sealed class SideEffect {
    class ShowMessage(val msg: StringSource) : SideEffect()
    object OpenTopUp : SideEffect()
    object Dismiss : SideEffect()
}
