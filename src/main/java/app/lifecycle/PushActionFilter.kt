package app.lifecycle

/**
 * Receives the raw data of a push action, for logging.
 */
interface PushActionFilter {
    fun logData(data: String)
}
