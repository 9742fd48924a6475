/*
 * Maps each PermissionChecker call to MainViewModel.handleInteraction by wrapping the input in the
 * matching IterableEvent and unwrapping one field of the reply. Each cast expects the ScreenEvent
 * subtype that handleInteraction returns for that event, so the two files must change together.
 */
package com.dalmefen.mainscreen

import app.di2.PermissionChecker
import com.iterable.iterableapi.IterableInAppHandler
import com.iterable.iterableapi.IterableInAppMessage
import iterable.IterableEvent

class ViewModelInteractionHandler(private val viewModel: MainViewModel) : PermissionChecker {
    override fun resolveRoute(message: IterableInAppMessage): IterableInAppHandler.InAppResponse =
        (viewModel.handleInteraction(IterableEvent.MessageEvent(message)) as ScreenEvent.ResultReceived).result

    override fun isAllowed(action: String): Boolean =
        (viewModel.handleInteraction(IterableEvent.CustomActionEvent(action)) as ScreenEvent.LoadingChanged).loading

    override fun isBlocked(uri: String): Boolean =
        (viewModel.handleInteraction(IterableEvent.UrlEvent(uri)) as ScreenEvent.VisibilityChanged).visible
}
