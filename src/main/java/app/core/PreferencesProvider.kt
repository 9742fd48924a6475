package app.core

import eh.a_2
import hh.i_2
import oc.b_2

object PreferencesProvider : (i_2, a_2) -> LocaleProvider {
    /**
     * Builds a new LocaleProvider on every call; p2 is never read.
     */
    override fun invoke(
        p1: i_2,
        p2: a_2
    ) = LocaleProvider(b_2.u0(p1))
}
