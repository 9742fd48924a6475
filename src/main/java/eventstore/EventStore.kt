package eventstore

/**
 * Written from CallbackDispatcher's calls (there it serves an SQLite event store, as Firebase's
 * transport keeps one): a function run on a query's cursor, and the metadata rows it reads.
 */
interface EventStore {
    interface Function {
        fun apply(cursor: Any?): Any?
    }

    class MetadataEntry(val key: String?, val value: String?)
}

/** A unit of the store's work that returns its result. */
interface StoreJob {
    fun perform(): Any?
}

interface StoreTask {
    fun run(): Any?
}
