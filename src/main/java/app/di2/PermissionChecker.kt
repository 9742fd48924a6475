package app.di2

import com.iterable.iterableapi.IterableInAppHandler
import com.iterable.iterableapi.IterableInAppMessage as RouteRequest

public interface PermissionChecker {

    /**
     * Permissions are raw strings; no fixed set is enforced by this interface.
     */
    public fun isAllowed(permission: String): Boolean

    /**
     * Resolves the [RouteRequest] to a [IterableInAppHandler.InAppResponse].
     */
    public fun resolveRoute(request: RouteRequest): IterableInAppHandler.InAppResponse

    public fun isBlocked(uri: String): Boolean
}
