package com.ralvevex.app3677.view.feed

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.feed.FeedModel
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.view.ExpandableTextView

/**
 * A post with text only.
 */
abstract class BaseFeedTextOnlyView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : BaseFeedView(context, attrs, defStyle) {

    private val commentView by view<ExpandableTextView>(R.id.comment)

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        commentView.text = model.description
        // Called after the new text is set, so the expand state matches the rebound item.
        commentView.restoreExpand()
    }
}
