package app.core

import app.photo.MediaFileResolver
import eh.a_2
import hh.i_2
import oc.b_2

/**
 * Creates a new resolver on each call; p2 is never read.
 */
object DataSourceProvider : (i_2, a_2) -> MediaFileResolver {
    override fun invoke(
        p1: i_2,
        p2: a_2
    ) = MediaFileResolver(b_2.u0(p1))
}
