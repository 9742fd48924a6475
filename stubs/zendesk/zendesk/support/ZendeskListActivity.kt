// Stand-in for the Zendesk Support SDK's screens (not served by the registry): a plain activity
// listing lines of text, the base of the help center and request list stand-ins.
package zendesk.support

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import zendesk.configurations.Configuration

abstract class ZendeskListActivity : Activity() {
    abstract val screenTitle: String

    abstract fun lines(requests: List<Request>): List<String>

    /** The lines shown, for a test to read. */
    var shownLines: List<String> = emptyList()
        private set

    protected fun configurationLines(): List<String> =
        intent.getStringArrayListExtra(EXTRA_CONFIGURATIONS).orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var requests: List<Request> = emptyList()
        Support.INSTANCE.provider()?.requestProvider()?.getAllRequests(object : com.zendesk.service.ZendeskCallback<List<Request>>() {
            override fun onSuccess(result: List<Request>?) { requests = result.orEmpty() }
            override fun onError(error: com.zendesk.service.ErrorResponse?) = Unit
        })
        shownLines = lines(requests)
        val layout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        layout.addView(TextView(this).apply { text = screenTitle; textSize = 20f })
        layout.addView(ListView(this).apply {
            adapter = ArrayAdapter(this@ZendeskListActivity, android.R.layout.simple_list_item_1, shownLines)
        })
        setContentView(layout)
    }

    companion object {
        private const val EXTRA_CONFIGURATIONS = "zendesk.configurations"

        fun intent(context: Context, screen: Class<out Activity>, configurations: Array<out Configuration>): Intent =
            Intent(context, screen).putStringArrayListExtra(EXTRA_CONFIGURATIONS,
                ArrayList(configurations.map { it.describe() }))
    }
}
