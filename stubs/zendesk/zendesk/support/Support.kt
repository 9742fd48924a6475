// Stand-in for the Zendesk Support SDK (not served by the registry): zendesk.support.Support and
// its request and upload providers. Requests and uploaded attachments are kept in memory on this
// machine: a request gets an id, an upload a token, and getUpdatesForDevice reports the requests
// that changed since the device last looked at them (RequestListActivity looks at them all).
package zendesk.support

import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback
import java.io.File
import zendesk.core.Zendesk

enum class Support {
    INSTANCE;

    private var providerStore: ProviderStore? = null

    /** Called once per app start; the memory of an earlier start (an earlier test's device) is dropped. */
    fun init(zendesk: Zendesk) {
        providerStore = ProviderStore()
    }

    fun isInitialized(): Boolean = providerStore != null

    /** Null until [init], as in the SDK. */
    fun provider(): ProviderStore? = providerStore
}

class ProviderStore internal constructor() {
    private val requests = RequestProvider()
    private val uploads = UploadProvider()

    fun requestProvider(): RequestProvider = requests

    fun uploadProvider(): UploadProvider = uploads
}

class RequestProvider internal constructor() {
    private class Stored(val request: Request, var version: Int, var seenVersion: Int)

    private val stored = LinkedHashMap<String, Stored>()
    private var nextId = 1

    /**
     * Stand-in hook (no SDK member): while set, new requests are refused with this error, as when
     * the service cannot be reached.
     */
    var refusal: ErrorResponse? = null

    @Synchronized
    fun createRequest(createRequest: CreateRequest, callback: ZendeskCallback<Request>?) {
        refusal?.let {
            callback?.onError(it)
            return
        }
        if (Zendesk.INSTANCE.identity == null) {
            callback?.onError(ErrorResponse("No identity set", 401))
            return
        }
        val tokens = createRequest.attachments
        val attachments = tokens.map { token -> token?.let { UploadProvider.byToken[it] } }
        if (attachments.any { it == null }) {
            callback?.onError(ErrorResponse("Unknown attachment token", 422))
            return
        }
        val request = Request((nextId++).toString(), createRequest.subject, createRequest.description,
            attachments.filterNotNull(), emptyList())
        stored[request.id] = Stored(request, 1, 1)
        callback?.onSuccess(request)
    }

    @Synchronized
    fun getUpdatesForDevice(callback: ZendeskCallback<RequestUpdates>?) {
        callback?.onSuccess(RequestUpdates(stored.filterValues { it.version > it.seenVersion }.keys))
    }

    @Synchronized
    fun getAllRequests(callback: ZendeskCallback<List<Request>>?) {
        callback?.onSuccess(stored.values.map { it.request })
    }

    /** What the request list screen does: marks every request as seen by this device. */
    @Synchronized
    fun markRequestsSeen() {
        stored.values.forEach { it.seenVersion = it.version }
    }

    /**
     * Stand-in hook (no SDK member): an agent answers a request, so that the device has an update
     * to see. Returns false for an unknown id.
     */
    @Synchronized
    fun addAgentComment(requestId: String, comment: String): Boolean {
        val current = stored[requestId] ?: return false
        val request = current.request
        current.version++
        stored[requestId] = Stored(Request(request.id, request.subject, request.description, request.attachments,
            request.comments + comment), current.version, current.seenVersion)
        return true
    }
}

class UploadProvider internal constructor() {
    /**
     * Stand-in hook (no SDK member): while set, uploads wait in this list, as on a slow network,
     * until the test runs them.
     */
    var held: MutableList<() -> Unit>? = null

    @Synchronized
    fun uploadAttachment(fileName: String, file: File, mimeType: String, callback: ZendeskCallback<UploadResponse>?) {
        held?.let {
            it += { uploadAttachment(fileName, file, mimeType, callback) }
            return
        }
        if (!file.isFile) {
            callback?.onError(ErrorResponse("File not found: ${file.path}", 400))
            return
        }
        val id = nextId++
        val attachment = Attachment(id, fileName, mimeType, file.length(), file.toURI().toString())
        val token = "upload-$id"
        byToken[token] = attachment
        contents[token] = file.readBytes()
        callback?.onSuccess(UploadResponse(token, attachment))
    }

    internal companion object {
        val byToken = HashMap<String, Attachment>()
        val contents = HashMap<String, ByteArray>()
        var nextId = 1L
    }
}
