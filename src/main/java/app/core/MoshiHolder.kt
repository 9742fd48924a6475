/*
 * Carries a Moshi instance in a single read-only property.
 */
package app.core

import com.squareup.moshi.Moshi

class MoshiHolder(val moshi: Moshi)
