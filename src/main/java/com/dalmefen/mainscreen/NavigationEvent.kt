/*
 * Navigation requests that carry either a web URL or a deeplink string to open.
 */
package com.dalmefen.mainscreen

sealed class NavigationEvent {
    class OpenUrl(val url: String) : NavigationEvent()

    class OpenDeeplink(val deeplink: String) : NavigationEvent()
}
