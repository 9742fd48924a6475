// Stand-in for the Zendesk messaging SDK (not served by the registry):
// zendesk.messaging.MessagingConfiguration and its builder.
package zendesk.messaging

import android.content.Context
import zendesk.configurations.Configuration

class MessagingConfiguration private constructor(private val engines: List<Any>) : Configuration {
    override fun describe() = "Messaging engines: ${engines.size}"

    class Builder {
        private var engines: List<Any> = emptyList()

        fun withEngines(vararg engines: Any) = apply { this.engines = engines.toList() }

        fun config(context: Context): Configuration = MessagingConfiguration(engines)
    }
}
