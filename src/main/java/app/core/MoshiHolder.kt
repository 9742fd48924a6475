package app.core

import tb.x_2

/**
 * Holds the given instance as passed, without configuring it.
 */
class MoshiHolder(val moshi: x_2)
