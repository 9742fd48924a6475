// Stand-in for the Zendesk Support SDK (not served by the registry): the request list screen and
// its configuration. Opening the list marks every request as seen by this device.
package zendesk.support.requestlist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import zendesk.configurations.Configuration
import zendesk.support.Request
import zendesk.support.Support
import zendesk.support.ZendeskListActivity

class RequestListConfiguration private constructor(private val contactUs: Boolean) : Configuration {
    override fun describe() = "Request list: contact us ${if (contactUs) "shown" else "hidden"}"

    class Builder {
        private var contactUs = true

        fun withContactUsButtonVisible(visible: Boolean) = apply { contactUs = visible }

        fun config(): Configuration = RequestListConfiguration(contactUs)
    }
}

class RequestListActivity : ZendeskListActivity() {
    override val screenTitle = "My requests"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Support.INSTANCE.provider()?.requestProvider()?.markRequestsSeen()
    }

    /**
     * Plain text lines take the place of the SDK's request list view; a request with id 2, one
     * attachment and no agent comment reads "#2 subject: description (1 attachments, 0 answers)".
     */
    override fun lines(requests: List<Request>) = requests.map { request ->
        "#${request.id} ${request.subject}: ${request.description} " +
            "(${request.attachments.size} attachments, ${request.comments.size} answers)"
    }

    class Builder {
        fun show(context: Context, vararg configurations: Configuration) {
            context.startActivity(intent(context, RequestListActivity::class.java, configurations)
                .addFlags(if (context is android.app.Activity) 0 else Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
