// Stand-in for the Zendesk Guide SDK (not served by the registry): the help center screen and the
// configurations of the help center and article screens.
package zendesk.support.guide

import android.content.Context
import android.content.Intent
import zendesk.configurations.Configuration
import zendesk.support.ZendeskListActivity

class HelpCenterConfiguration private constructor(private val contactUs: Boolean, private val conversationsMenu: Boolean) :
    Configuration {
    override fun describe() = "Help center: contact us ${if (contactUs) "shown" else "hidden"}, " +
        "conversations menu ${if (conversationsMenu) "shown" else "hidden"}"

    class Builder {
        private var contactUs = true
        private var conversationsMenu = true

        fun withContactUsButtonVisible(visible: Boolean) = apply { contactUs = visible }

        fun withShowConversationsMenuButton(show: Boolean) = apply { conversationsMenu = show }

        fun config(): Configuration = HelpCenterConfiguration(contactUs, conversationsMenu)
    }
}

class ArticleConfiguration private constructor(private val contactUs: Boolean) : Configuration {
    override fun describe() = "Articles: contact us ${if (contactUs) "shown" else "hidden"}"

    class Builder {
        private var contactUs = true

        fun withContactUsButtonVisible(visible: Boolean) = apply { contactUs = visible }

        fun config(): Configuration = ArticleConfiguration(contactUs)
    }
}

/** Lists the configurations it was shown with and the requests the Support stand-in holds. */
class HelpCenterActivity : ZendeskListActivity() {
    override val screenTitle = "Help Center"

    /**
     * Unlike the SDK help center, which shows help center articles, this screen shows the
     * configuration descriptions followed by one line per stored request, such as "Request #1:
     * Printer".
     */
    override fun lines(requests: List<zendesk.support.Request>) =
        configurationLines() + requests.map { "Request #${it.id}: ${it.subject}" }

    class Builder {
        fun show(context: Context, vararg configurations: Configuration) {
            context.startActivity(intent(context, HelpCenterActivity::class.java, configurations)
                .addFlags(if (context is android.app.Activity) 0 else Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
