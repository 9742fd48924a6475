// Stand-in for the Amplitude Android SDK (not served by the registry): Identify, a list of
// user-property operations.
package com.amplitude.api

import org.json.JSONObject

class Identify {
    private val operations = mutableListOf<(JSONObject) -> Unit>()

    fun set(property: String, value: String): Identify = apply {
        operations.add { it.put(property, value) }
    }

    fun clearAll(): Identify = apply {
        operations.add { properties -> properties.keys().asSequence().toList().forEach { properties.remove(it) } }
    }

    internal fun applyTo(properties: JSONObject) = operations.forEach { it(properties) }
}
