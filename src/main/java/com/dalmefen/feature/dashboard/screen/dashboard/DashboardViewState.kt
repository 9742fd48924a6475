/*
 * Models the dashboard as either Loading or Loaded. Loaded holds the tab position, avatar, badge
 * flag and formatted chips text, and only chipsAmount has no default.
 */
package com.dalmefen.feature.dashboard.screen.dashboard

import app.core.ImageSource
import app.core.StringSource

sealed class DashboardViewState {

    object Loading : DashboardViewState()
    data class Loaded(
        val currentTabPosition: Int = 0,
        val avatarImageSource: ImageSource? = null,
        val showAvatarBadge: Boolean = false,
        val registrationBonusReceived: Boolean? = false,
        val chipsAmount: StringSource
    ) : DashboardViewState()
}
