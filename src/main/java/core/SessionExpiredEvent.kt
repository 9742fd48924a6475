package core

import app.core.OneShotEvent

/**
 * What AuthInterceptor posts when the session cannot be refreshed.
 */
typealias SessionExpiredEvent = OneShotEvent<Boolean>
