package app.core

import eh.a_2
import hh.i_2
import oc.b_2
import zendesk.ZendeskClient

object ConfigProvider : (i_2, a_2) -> ZendeskClient {
    /**
     * Uses b_2.t0 rather than u0, and builds a new client each call.
     */
    override fun invoke(
        p1: i_2,
        p2: a_2
    ) = ZendeskClient(b_2.t0(p1))
}
