/*
 * Interface whose implementations answer two string checks (permission allowed, URI blocked) and
 * choose an Iterable in-app response, show or skip, for each message.
 */
package app.di2

import com.iterable.iterableapi.IterableInAppHandler
import com.iterable.iterableapi.IterableInAppMessage

public interface PermissionChecker {

    public fun isAllowed(permission: String): Boolean

    /**
     * Resolves the [IterableInAppMessage] to a [IterableInAppHandler.InAppResponse].
     */
    public fun resolveRoute(request: IterableInAppMessage): IterableInAppHandler.InAppResponse

    public fun isBlocked(uri: String): Boolean
}
