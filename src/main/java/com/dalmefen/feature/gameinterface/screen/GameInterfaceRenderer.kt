/*
 * Hosts the game page in a WebView and turns changes in its URL into view-model actions. init
 * builds a flow that sets a chrome client and emits the page URL on each progress report. A
 * coroutine in the view's lifecycle scope reads that flow and maps query flags to actions. render
 * hides the web view while loading and loads the URL once loaded. clear stops that coroutine and
 * removes the client, so init must run before render and clear after it, all while binding is set.
 */
package com.dalmefen.feature.gameinterface.screen

import android.annotation.SuppressLint
import android.net.Uri
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.ui.util.setDebouncedClickListener
import com.dalmefen.library.arch.ScreenState
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.distinctUntilChanged
import com.dalmefen.databinding.FragmentGameInterfaceBinding

class GameInterfaceRenderer : ScreenState<LoadState, FragmentGameInterfaceBinding, GameInterfaceViewModel>() {
    private var loadJob: Job? = null

    private var urlFlow: Flow<String>? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun init() {
        // Nothing here runs until the flow is collected, so the chrome client is set by the launch
        // below. awaitClose keeps the client in place until that collection is cancelled.
        urlFlow = channelFlow {
            binding!!.apply {
                gameWebView.webChromeClient = object : WebChromeClient() {
                    override fun onProgressChanged(view: WebView?, newProgress: Int) {
                        super.onProgressChanged(view, newProgress)

                        // trySend does not suspend inside the callback, and its result is ignored.
                        // A null view or URL sends an empty string, which has no query parameters
                        // and so fires no action.
                        trySend(view?.url.orEmpty())
                    }
                }
            }

            awaitClose()
        }.cancellable()

        // If the root has no lifecycle owner, loadJob stays null and no URL is ever observed.
        // launch already starts the job, so start() here has no further effect.
        loadJob = binding!!.root.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            // Progress is reported many times per page, for example at 10, 60 and 100 percent on
            // one URL, but only a change of URL reaches the block.
            urlFlow?.distinctUntilChanged()?.collect { url ->
                // The game page reports its state through query parameters of its URL.
                viewModel!!.apply {
                    // Each flag is checked on its own, so one URL can fire several actions, in the
                    // order leave, loaded, tableClosed.
                    if (Uri.parse(url).getQueryParameter("leave") == "true")
                        handleAction(GameInterfaceAction.PageLeave)

                    if (Uri.parse(url).getQueryParameter("loaded") == "true")
                        handleAction(GameInterfaceAction.PageLoaded)

                    if (Uri.parse(url).getQueryParameter("tableClosed") == "true")
                        handleAction(GameInterfaceAction.TableClosed)
                }
            }
        }.apply { this?.start() }

        CookieManager.getInstance().apply { setAcceptThirdPartyCookies(binding!!.gameWebView, true) }
        binding!!.closeButton.setDebouncedClickListener { viewModel!!.handleAction(GameInterfaceAction.LeaveRequest) }
        binding!!.gameWebView.settings.javaScriptEnabled = true
        binding!!.gameWebView.settings.domStorageEnabled = true
    }

    override fun clear() {
        // Cancelling the job ends the collection, which lets awaitClose return and closes the
        // flow.
        loadJob?.cancel()
        loadJob = null

        urlFlow = null

        binding!!.gameWebView.apply {
            settings.javaScriptEnabled = false
            onPause()
            webChromeClient = null
        }
    }

    override fun render(viewState: LoadState): Unit = binding!!.run {
        when (viewState) {
            LoadState.Loading -> {
                // The close button is also hidden while loading.
                gameWebView.visibility = View.GONE
                closeButton.visibility = View.GONE
                loader.invalidate()

                // Unit makes this branch match the Unit type of the expression body.
                Unit
            }
            is LoadState.Loaded -> {
                // Visibility of gameWebView is left unchanged here.
                closeButton.visibility = View.GONE
                loader.invalidate()

                gameWebView.loadUrl(viewState.url)
            }
        }
    }
}
