// Stand-in for the Amplitude Android SDK (com.amplitude:android-sdk, not served by the registry):
// the shared clients, one per instance name.
package com.amplitude.api

object Amplitude {
    @JvmField
    val instances: MutableMap<String, AmplitudeClient> = HashMap()

    @JvmStatic
    fun getInstance(): AmplitudeClient = getInstance(null)

    @JvmStatic
    @Synchronized
    fun getInstance(instance: String?): AmplitudeClient {
        val name = Utils.normalizeInstanceName(instance)
        return instances.getOrPut(name) { AmplitudeClient(name) }
    }
}

object Utils {
    @JvmStatic
    fun normalizeInstanceName(instance: String?): String =
        if (instance.isNullOrEmpty()) "\$default_instance" else instance.lowercase()
}
