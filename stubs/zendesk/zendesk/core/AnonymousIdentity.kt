// Stand-in for the Zendesk SDK (not served by the registry): zendesk.core.Identity and
// AnonymousIdentity, the user a device's requests are filed under.
package zendesk.core

interface Identity

class AnonymousIdentity private constructor(val email: String?, val name: String?) : Identity {
    class Builder {
        private var email: String? = null
        private var name: String? = null

        fun withEmailIdentifier(email: String?) = apply { this.email = email }

        fun withNameIdentifier(name: String?) = apply { this.name = name }

        fun build(): Identity = AnonymousIdentity(email, name)
    }
}
