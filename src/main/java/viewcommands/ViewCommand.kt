package viewcommands

/**
 * Written from CallbackDispatcher, which names it among the callbacks it serves; none of its
 * members are called.
 */
interface ViewCommand
