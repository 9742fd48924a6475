/*
 * Passes the Iterable URL, custom-action and in-app message callbacks straight to the main screen
 * view model, seen only through its PermissionChecker interface. Each callback returns the
 * delegate's answer unchanged.
 */
package app.di2

import com.iterable.iterableapi.IterableInAppHandler
import com.iterable.iterableapi.IterableInAppMessage
import com.dalmefen.mainscreen.ViewModelInteractionHandler
import iterable.IterableActionReceiver

class MainScreenActionRouter(viewModel: ViewModelInteractionHandler) : IterableActionReceiver.IterableActionListener {
    /**
     * This assignment compiles only because the view model type implements PermissionChecker.
     */
    private val delegate: PermissionChecker = viewModel

    override fun onUrl(uri: String): Boolean = delegate.isBlocked(uri)

    override fun onCustomAction(action: String): Boolean = delegate.isAllowed(action)

    override fun onMessage(request: IterableInAppMessage): IterableInAppHandler.InAppResponse {
        return delegate.resolveRoute(request)
    }
}
