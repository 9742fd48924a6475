package deferred

/**
 * Written from CallbackDispatcher's calls (there it serves Firebase's deferred component): a value
 * that becomes available later, handed to its handler through a provider.
 */
interface DeferredValue {
    interface Handler {
        fun onNativeComponentReady(provider: ValueProvider)
    }
}

interface ValueProvider
