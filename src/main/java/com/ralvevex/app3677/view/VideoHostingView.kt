package com.ralvevex.app3677.view

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.ralvevex.app3677.model.file.ServerAttachmentType
import timber.log.Timber

/**
 * Plays a YouTube or Youku video in an embedded web player.
 */
class VideoHostingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val webView = WebView(context)

    init {
        addView(webView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun setupWebView(url: String?, type: ServerAttachmentType?) {
        Timber.d("setupWebView, url $url, type $type")
        val embedUrl = embedUrl(url, type) ?: return
        webView.settings.javaScriptEnabled = true
        webView.webChromeClient = WebChromeClient()
        webView.webViewClient = WebViewClient()
        webView.loadUrl(embedUrl)
    }

    private fun embedUrl(url: String?, type: ServerAttachmentType?): String? {
        if (url.isNullOrEmpty()) return null
        val uri = Uri.parse(url)
        return when (type) {
            ServerAttachmentType.YOUKU -> {
                // e.g. https://v.youku.com/v_show/id_XMzk2.html
                val id = uri.lastPathSegment?.removePrefix("id_")?.substringBefore(".html")
                if (id.isNullOrEmpty()) url else "https://player.youku.com/embed/$id"
            }
            else -> {
                // youtube.com/watch?v=ID, youtu.be/ID or youtube.com/embed/ID
                val id = uri.getQueryParameter("v") ?: uri.lastPathSegment
                if (id.isNullOrEmpty()) url else "https://www.youtube.com/embed/$id"
            }
        }
    }
}
