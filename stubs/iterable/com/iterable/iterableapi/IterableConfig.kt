// Stand-in for the Iterable SDK (not served by the registry): IterableConfig and its builder, the
// handlers in-app messages, links and custom actions are given to.
package com.iterable.iterableapi

class IterableConfig private constructor(
    val inAppHandler: IterableInAppHandler?,
    val urlHandler: IterableUrlHandler?,
    val customActionHandler: IterableCustomActionHandler?,
) {
    class Builder {
        private var inAppHandler: IterableInAppHandler? = null
        private var urlHandler: IterableUrlHandler? = null
        private var customActionHandler: IterableCustomActionHandler? = null

        fun setInAppHandler(handler: IterableInAppHandler) = apply { inAppHandler = handler }

        fun setUrlHandler(handler: IterableUrlHandler) = apply { urlHandler = handler }

        fun setCustomActionHandler(handler: IterableCustomActionHandler) = apply { customActionHandler = handler }

        fun build() = IterableConfig(inAppHandler, urlHandler, customActionHandler)
    }
}
