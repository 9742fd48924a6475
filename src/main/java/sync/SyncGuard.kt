package sync

/**
 * Written from CallbackDispatcher's calls (there it serves the event store's synchronization
 * guard): a block run while the guard is held.
 */
interface SyncGuard {
    interface GuardedBlock {
        fun call(): Any?
    }
}
