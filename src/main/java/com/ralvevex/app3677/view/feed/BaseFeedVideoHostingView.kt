/*
 * Shows a feed item backed by a hosted video: the first attachment's thumbnail, the post
 * description, and a tap anywhere on the item that opens the attachment in a fullscreen web view
 * activity. Header, social and link-preview parts are bound first by BaseFeedView.bindModel, so
 * menuController must already be set.
 */
package com.ralvevex.app3677.view.feed

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.FullscreenWebViewActivity
import com.ralvevex.app3677.model.feed.FeedModel
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.view.ExpandableTextView

abstract class BaseFeedVideoHostingView @JvmOverloads constructor(context: Context,
                                                                  attrs: AttributeSet? = null,
                                                                  defStyle: Int = 0)
    : BaseFeedView(context, attrs, defStyle) {

    private val imageView by view<ImageView>(R.id.imageView)
    private val text by view<ExpandableTextView>(R.id.text)

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        initWebView(model)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView(model: FeedModel) {
        // A null attachment list gives a null attachment, but first() on an empty, non-null list
        // throws NoSuchElementException.
        val attachment = model.attachments?.first()
        with (menuController) {
            // A null thumbnail is passed along with image_placeholder as the fallback resource.
            imageDownloader.downloadArtyGeekImage(imageView, attachment?.thumbnail, R.drawable.image_placeholder)
        }
        text.text = model.description
        // Registered on the whole item, and each bind replaces the previous listener, so a tap
        // always uses the attachment captured at the last bind.
        setOnClickListener {
            // A missing attachment, or one with a null url, ignores the click.
            attachment?.let { item ->
                item.url?.apply {
                    FullscreenWebViewActivity.startMe(context, item)
                }
            }
        }
    }

}
