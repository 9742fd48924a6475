package com.dalmefen.mainscreen

import routing.Router

sealed class ScreenEvent {

    /**
     * The Unit argument is not stored, so Completed carries no data.
     */
    class Completed(result: Unit) : ScreenEvent()

    class LoadingChanged(val loading: Boolean) : ScreenEvent()

    class ResultReceived(val result: Router.Route) : ScreenEvent()

    class VisibilityChanged(val visible: Boolean) : ScreenEvent()
}
