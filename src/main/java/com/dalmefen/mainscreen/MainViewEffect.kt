/*
 * One-off effects the main view model emits for the view to act on: a reset, a plain toast or a
 * colored connection toast, starting or updating analytics with possibly null user properties, and
 * showing a daily bonus.
 */
package com.dalmefen.mainscreen

import app.analytics2.AnalyticsUserProperties
import app.models.DailyBonusModel
import app.core.StringSource

sealed class MainViewEffect {
    object ResetEffect : MainViewEffect()

    data class ShowToast(val message: StringSource) : MainViewEffect()

    data class ShowConnectionToast(val message: StringSource, val color: Int) : MainViewEffect()

    data class InitializeAnalyticsTools(val userProperties: AnalyticsUserProperties?) : MainViewEffect()

    data class UpdateThirdPartyServicesProperties(val userProperties: AnalyticsUserProperties?) : MainViewEffect()

    data class ShowDailyBonus(val bonus: DailyBonusModel) : MainViewEffect()
}
