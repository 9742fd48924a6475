/*
 * Lists the dashboard's three navigation targets: back, getting chips, and account.
 */
package com.dalmefen.feature.dashboard.screen.dashboard

sealed class DashboardNavigation {
    object BackNavigation : DashboardNavigation()
    object GetChipsNavigation : DashboardNavigation()
    object AccountNavigation : DashboardNavigation()
}
