// Stand-in for the Zendesk Support SDK (not served by the registry):
// zendesk.support.request.RequestConfiguration, the subject and tags of requests made from a screen.
package zendesk.support.request

import zendesk.configurations.Configuration

class RequestConfiguration private constructor(val subject: String?, val tags: List<String>) : Configuration {
    override fun describe() = "New requests: subject \"$subject\", tags ${tags.joinToString()}"

    class Builder {
        private var subject: String? = null
        private var tags: List<String> = emptyList()

        fun withRequestSubject(subject: String) = apply { this.subject = subject }

        fun withTags(vararg tags: String) = apply { this.tags = tags.toList() }

        fun config(): Configuration = RequestConfiguration(subject, tags)
    }
}
