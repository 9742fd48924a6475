package com.dalmefen.mainscreen

import android.net.Uri
import linking.DeepLinkHandler

/**
 * What a link from an in-app message or push action stands for: a screen of the app (a link of
 * the app's web host), a web page, or neither.
 */
sealed class UrlResolution {
    class Deeplink(val deeplink: String) : UrlResolution()

    class WebsiteUrl(val url: String) : UrlResolution()

    object Unsupported : UrlResolution()

    companion object {
        /** null when raw is not a link at all. */
        fun resolve(raw: String): UrlResolution? {
            val scheme = Uri.parse(raw).scheme ?: return null
            return when {
                DeepLinkHandler.isSupported(raw) -> Deeplink(raw)
                scheme == "http" || scheme == "https" -> WebsiteUrl(raw)
                else -> Unsupported
            }
        }
    }
}
