package app.core

import eh.a_2
import hh.i_2
import tb.x_2
import vb.b_2

/**
 * Builds a new instance on every call; scope and params are never read.
 */
object MoshiProvider : (i_2, a_2) -> x_2 {

    override fun invoke(
        scope: i_2,
        params: a_2
    ) = x_2(x_2.a_2().apply { a(b_2()) })
}
