/*
 * Base for feed rows with several attachments: init finds the comment, collage and ogi views, and
 * bindModel shows the description and gives the collage the menu controller before its
 * attachments.
 */
package com.ralvevex.app3677.view.feed

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.feed.FeedModel
import com.ralvevex.app3677.view.ExpandableTextView
import com.ralvevex.app3677.view.collage.BaseCollageView

abstract class BaseFeedMultipleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseFeedView(context, attrs, defStyle) {

    private lateinit var commentView: ExpandableTextView
    private lateinit var baseCollageView: BaseCollageView

    override fun init() {
        super.init()

        commentView = findViewById(R.id.comment)
        // The cast fails at runtime if the collage_view id resolves to something that is not a
        // BaseCollageView.
        baseCollageView = findViewById(R.id.collage_view) as BaseCollageView
        ogiView = findViewById(R.id.ogi_view)
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)

        commentView.text = model.description
        baseCollageView.setMenuController(menuController)
        baseCollageView.setAttachments(model.attachments)

        commentView.restoreExpand()
    }
}
