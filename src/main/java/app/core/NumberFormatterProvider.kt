package app.core

import eh.a_2
import hh.i_2

object NumberFormatterProvider : (i_2, a_2) -> NumberFormatter2 {
    /**
     * Uses the default locale as it stands when this call runs.
     */
    override fun invoke(
        p1: i_2,
        p2: a_2
    ) = NumberFormatter2()
}
