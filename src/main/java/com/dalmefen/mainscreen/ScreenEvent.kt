/*
 * Events from the screen's in-app message flow: completion, loading and visibility toggles, and a
 * received Iterable in-app response.
 */
package com.dalmefen.mainscreen

import com.iterable.iterableapi.IterableInAppHandler

sealed class ScreenEvent {

    class Completed(result: Unit) : ScreenEvent()

    class LoadingChanged(val loading: Boolean) : ScreenEvent()

    class ResultReceived(val result: IterableInAppHandler.InAppResponse) : ScreenEvent()

    class VisibilityChanged(val visible: Boolean) : ScreenEvent()
}
