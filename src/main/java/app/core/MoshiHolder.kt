package app.core

import com.squareup.moshi.Moshi as x_2

/**
 * Holds the given instance as passed, without configuring it.
 */
class MoshiHolder(val moshi: x_2)
