package com.ralvevex.app3677.view.feed

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.feed.FeedModel
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.view.ExpandableTextView

/**
 * A post with one video. The layout holds the player (spv_video) with its thumbnail, play and
 * fullscreen buttons in media_container; VideoViewController drives them.
 */
abstract class BaseFeedVideoView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : BaseFeedView(context, attrs, defStyle) {

    private val descriptionView by view<ExpandableTextView>(R.id.description)

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        descriptionView.text = model.description
        descriptionView.restoreExpand()
    }
}
