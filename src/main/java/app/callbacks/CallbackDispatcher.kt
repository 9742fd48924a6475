/*
 * Adapts one object to many callback interfaces: each instance wraps a target and an integer type,
 * and each callback casts target to the class it expects. Only create(container), onActivityResult
 * and call() branch on type, and the other callbacks ignore it. A callback whose cast does not
 * match the target throws ClassCastException. Results go out to the target's view model, listener,
 * map or view, or to static routers and loggers, and nothing but the two fields is kept between
 * calls.
 */
package app.callbacks

import android.content.ClipData
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputContentInfo
import androidx.activity.result.ActivityResultCallback
import app.social.GoogleSignInController
import app.social.SocialLoginResult
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.material.search.SearchView
import com.google.firebase.crashlytics.CrashlyticsRegistrar
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.dalmefen.DalmeFenApp
import com.dalmefen.feature.settings.screen.editprofilephoto.EditProfilePhotoAction
import com.dalmefen.feature.settings.screen.editprofilephoto.EditProfilePhotoFragment
import com.dalmefen.feature.settings.screen.support.SupportAction
import com.dalmefen.feature.settings.screen.support.SupportFragment
import com.dalmefen.feature.settings.screen.support.SupportViewModel
import common.DeepLinkManager
import common.LinkSource
import deferred.DeferredValue
import deferred.ValueProvider
import events.EventCallback
import eventstore.EventStore
import eventstore.StoreJob
import eventstore.StoreTask
import features.FeatureGate
import inputcontent.CommitContentListener
import inputcontent.InputContent
import insets.InsetsUtils
import linking.DeepLinkHandler
import logging.ErrorLogger
import okhttp3.Call
import okhttp3.EventListener
import sync.SyncGuard
import urls.FacebookUrlParser
import viewcommands.ViewCommand
import viewsupport.ReceivedContent
import viewsupport.ViewInsets
import viewsupport.ViewSupport

/**
 * Type values tested in the shown code are 0 in create, 3 and 4 in call, and 14 and 15 in
 * onActivityResult; any other value falls to that method's else branch.
 */
class CallbackDispatcher(@JvmField val target: Any, @JvmField val type: Int) : InstanceFactory, CommitContentListener,
    EventCallback, FeatureGate.Callback, SyncGuard.GuardedBlock, EventStore.Function, ViewCommand,
    InsetsUtils.InsetsListener, DeferredValue.Handler, DeepLinkListener,
    ActivityResultCallback<Any?>, EventListener.Factory {

    /**
     * Type 0 returns the stored target itself, so the container gets the same instance on every
     * call; every other type defers to CrashlyticsRegistrar.a with the container.
     */
    override fun create(container: InstanceContainer): Any? {
        when (type) {
            0 -> return target
            else -> return CrashlyticsRegistrar.a(target as CrashlyticsRegistrar, container)
        }
    }

    /**
     * Groups cursor rows into the target map, keyed by each row's id. Column 0 must be the long id
     * and columns 1 and 2 the entry's strings; reading starts after the cursor's current position
     * and the cursor is left open. For example, rows (7, a, b), (7, c, d), (9, e, f) add 7 →
     * {(a,b),(c,d)} and 9 → {(e,f)} to whatever the map already held. Always returns null.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(cursor: Any?): Any? {
        val n = target as MutableMap<Long, MutableSet<EventStore.MetadataEntry>>
        (cursor as Cursor).let {
            while (it.moveToNext()) {
                val id = it.getLong(0)
                // getOrPut creates the set only on an id's first row, so later rows with the same
                // id join that set.
                n.getOrPut(id) { HashSet() }.add(
                    EventStore.MetadataEntry(
                        it.getString(1),
                        it.getString(2)
                    )
                )
            }
        }
        return null
    }

    override fun onActivityResult(result: Any?) {
        when (type) {
            // Type 14: the result is the taken photo's path, and a null result dispatches nothing.
            14 -> {
                val fragment = target as EditProfilePhotoFragment
                val path = result as String?
                if (path != null) {
                    fragment.viewModel.dispatch(EditProfilePhotoAction.PhotoTaken(path))
                }
                return
            }
            // Type 15: a non-null Uri is passed on as its string form, and null is ignored.
            15 -> {
                val fragment = target as SupportFragment
                val photoUri = result as Uri?
                if (photoUri != null) {
                    val viewModel: SupportViewModel = fragment.viewModel
                    viewModel.handleAction(SupportAction.FileAttached(photoUri.toString()))
                }
                return
            }
            else -> {
                // Every other type treats the result as a Google sign-in task and reports one
                // result to the controller's listener, or nothing if the listener is null.
                val googleController = target as GoogleSignInController
                val task = result as Task<*>
                // This runs before the try, so whatever it throws reaches the caller instead of
                // the listener.
                googleController.requireInitialized("handleGoogleActivityResult")
                try {
                    // getResult rethrows a failed task's ApiException; a null account and a
                    // missing id token both end as GoogleMissingToken.
                    val account = task.getResult(ApiException::class.java) as GoogleSignInAccount?
                    val token = account?.idToken

                    val resultObj =
                        if (token != null) {
                            SocialLoginResult.GoogleResult.GoogleSuccess(token)
                        } else {
                            SocialLoginResult.GoogleResult.GoogleMissingToken
                        }

                    // Notify the listener
                    googleController.listener?.onResult(resultObj)

                } catch (e: ApiException) {
                    val resultObj =
                        when (e.status.statusCode) {
                            // Only the cancel status code is singled out; any other status becomes
                            // GoogleApiError carrying the exception.
                            GoogleSignInStatusCodes.SIGN_IN_CANCELLED ->
                                SocialLoginResult.GoogleResult.GoogleCancelled

                            else -> SocialLoginResult.GoogleResult.GoogleApiError(e)
                        }

                    // Notify the listener
                    googleController.listener?.onResult(resultObj)
                } catch (e: Exception) {
                    // Catch-all for other unexpected exceptions
                    googleController.listener?.onResult(SocialLoginResult.GoogleResult.GoogleUnknownError(e))
                }
            }
        }
    }

    /**
     * Target is the string to parse. When logging is disabled nothing happens. When it is enabled,
     * the parsed URL is saved only if both host and path are non-null, and any exception from
     * parsing or saving is swallowed.
     */
    override fun onLoggingEnabled(enabled: Boolean) {
        val message = target as String?
        if (enabled) {
            try {
                FacebookUrlParser(message).let {
                    if (it.host != null && it.path != null) {
                        it.save()
                    }
                }
            } catch (e: Exception) {
                // Ignore
            }
        }
    }

    /**
     * Returns the same target listener for every call, so all calls share that listener's state.
     */
    override fun create(call: Call): EventListener {
        return target as EventListener
    }

    /**
     * Turns relative start/end padding into left/right padding on the search view's toolbar and
     * adds the horizontal insets, while top and bottom keep the base padding. Example: in RTL,
     * start 16, end 8, left inset 0 and right inset 24 give left 8 and right 40; in LTR the same
     * values give left 16 and right 32. The insets are returned unchanged.
     */
    override fun applyWindowInsets(view: View, insets: ViewInsets, padding: InsetsUtils.Padding): ViewInsets {
        (target as SearchView).toolbar.let {
            val rtl = InsetsUtils.isLayoutRtl(it)
            val leftPadding = insets.leftInset() + (if (rtl) padding.end else padding.start)
            val rightPadding = insets.rightInset() + (if (rtl) padding.start else padding.end)
            it.setPadding(leftPadding, padding.top, rightPadding, padding.bottom)
            return insets
        }
    }

    /**
     * Forwards the provider to the proxy's static a and does not use type.
     */
    override fun onNativeComponentReady(provider: ValueProvider) {
        CrashlyticsNativeComponentDeferredProxy.a(target as CrashlyticsNativeComponentDeferredProxy, provider)
    }


    /**
     * Type 3 runs the target as a StoreTask. Type 4 and every other type call perform on it as a
     * StoreJob, so those two branches act the same.
     */
    override fun call(): Any? {
        when(type){
            3->{
                (target as StoreTask).let {
                    return it.run()

                }
            }
            4->{
                (target as StoreJob).let {
                    return it.perform()

                }

            }
            else-> {
                (target as StoreJob).let {
                    return it.perform()
                }
            }

        }
    }

    /**
     * Hands input-method content to the target view as received content and reports whether the
     * view took it.
     */
    override fun commitContent(content: InputContent, flags: Int, extras: Bundle?): Boolean
    {
        (target as View).let { view ->
            var extras = extras
            // Below API 25 the permission and InputContentInfo steps are skipped, and only the
            // clip, the link URI and the caller's extras are passed on.
            if (Build.VERSION.SDK_INT >= 25) {
                // Bit 1: the IME grants read access to the content URI
                val flag = flags and 1
                if (flag != 0) {
                    try {
                        // Permission is requested before the content is handed on. If the request
                        // fails, the method returns false and nothing reaches the view.
                        content.impl.requestPermission()
                    } catch (e: Exception) {
                        Log.w(
                            "InputConnectionCompat",
                            "Can't insert content from IME; requestPermission() failed",
                            e
                        )
                        return false
                    }
                    val imi: Any = content.impl.unwrap()
                    // The Bundle is copied, so adding the InputContentInfo leaves the caller's
                    // Bundle unchanged.
                    extras =
                        if (extras == null) Bundle()
                        else Bundle(extras)
                    extras.putParcelable(
                        "androidx.core.view.extra.INPUT_CONTENT_INFO",
                        imi as InputContentInfo
                    )
                }
            }
            // The clip holds a single item, the content URI, labelled with the content's
            // description.
            val clip = ClipData(
                content.impl.description, ClipData.Item(
                    content.impl.contentUri()
                )
            )
            // Source 2: content inserted by the input method
            val builder = ReceivedContent.Builder(clip, 2)
            builder.impl.setLinkUri(content.impl.linkUri())
            builder.impl.setExtras(extras)
            // Returns true only when receiveContent returns null; any non-null return makes the
            // commit report false.
            return ViewSupport.receiveContent(view, builder.impl.build()) == null
        }
    }

    /**
     * Target is cast only as a type check, so a target of another class throws before the status
     * is read.
     */
    override fun onDeepLinking(result: DeepLinkResult) {
        (target as (DalmeFenApp))
        // FOUND with a link is routed as an app link; unlisted statuses are ignored.
        result.status.run {
            when (this) {
                DeepLinkResult.Status.FOUND -> {
                    if (result.deepLink == null) {
                        ErrorLogger.logError("Received deeplink is null during AppsFlyer deeplink handling  ${result.error}")
                    } else {
                        // A found link whose deepLinkValue is null is dropped without logging;
                        // otherwise the value is parsed as a Uri and routed through the shared
                        // navigator.
                        result.deepLink.deepLinkValue?.let { DeepLinkHandler.route(DeepLinkManager.navigator, Uri.parse(it), LinkSource.APP_LINK) }
                    }
                }

                DeepLinkResult.Status.NOT_FOUND -> {
                    ErrorLogger.logError("Error NOT_FOUND during AppsFlyer deeplink handling ${result.deepLink}")
                }

                DeepLinkResult.Status.ERROR -> {
                    ErrorLogger.logError("Error during AppsFlyer deeplink handling  ${result.error}")
                }

                else -> {

                }
            }
        }
    }
}
