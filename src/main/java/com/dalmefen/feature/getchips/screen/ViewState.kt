/*
 * Get-chips states: Loading until a ChipsTopupModel arrives, then Loaded.
 */
package com.dalmefen.feature.getchips.screen

import app.models.ChipsTopupModel

sealed class ViewState {
    object Loading : ViewState()
    data class Loaded(val model: ChipsTopupModel) : ViewState()
}
