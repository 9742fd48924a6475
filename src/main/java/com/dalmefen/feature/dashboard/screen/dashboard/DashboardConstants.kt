/*
 * Declares an empty class whose companion object defines no members.
 */
package com.dalmefen.feature.dashboard.screen.dashboard

class DashboardConstants {
    companion object
}
