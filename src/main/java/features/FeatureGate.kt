package features

/**
 * Written from CallbackDispatcher's calls (there it serves the Facebook SDK's feature check): told
 * whether a feature is enabled.
 */
interface FeatureGate {
    interface Callback {
        fun onLoggingEnabled(enabled: Boolean)
    }
}
