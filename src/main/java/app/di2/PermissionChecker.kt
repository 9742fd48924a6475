package app.di2

import app.lifecycle.RouteRequest
import app.lifecycle.RouteResolver

public interface PermissionChecker {

    /**
     * Permissions are raw strings; no fixed set is enforced by this interface.
     */
    public fun isAllowed(permission: String): Boolean

    /**
     * Resolves the [RouteRequest] to a [RouteResolver.Route].
     */
    public fun resolveRoute(request: RouteRequest): RouteResolver.Route

    public fun require(permission: String): Boolean
}
