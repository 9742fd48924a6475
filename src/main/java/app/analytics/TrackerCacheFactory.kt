package app.analytics

object TrackerCacheFactory : Function2<hh.i_2, eh.a_2, d3.f_2> {
    override fun invoke(scope: hh.i_2, params: eh.a_2): d3.f_2 {

        // one shared client per instance name, created on first use
        synchronized(d3.a_2::class.java) {
            // Clients are keyed by this value.
            val key = d3.y_2.d(null)

            // Running getOrPut inside the lock stops two threads from creating two clients for one
            // key.
            return d3.a_2.a.getOrPut(key) {
                d3.f_2(key)
            }
        }
    }
}
