// Stand-in for Filestack (filestack-java, not served by the registry): transformations, a list of
// tasks joined into the CDN URL.
package com.filestack.transforms

import com.filestack.Config

open class Transform(val config: Config, val source: String?, val isExternal: Boolean) {
    val tasks = ArrayList<TransformTask>()
}

class ImageTransform(config: Config, source: String?, isExternal: Boolean) : Transform(config, source, isExternal)

open class TransformTask(val name: String) {
    private val options = ArrayList<Pair<String, Any>>()

    fun addOption(key: String, value: Any) {
        options.add(key to value)
    }

    override fun toString() =
        if (options.isEmpty()) name else name + "=" + options.joinToString(",") { "${it.first}:${it.second}" }
}
