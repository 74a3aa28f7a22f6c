/*
 * A concrete feed adapter that takes its row template from menuController.feedTemplate, read once
 * during base construction.
 */
package com.ralvevex.app3677.recycler.adapter.feed

import android.content.Context

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.template.abstracttemplate.AbstractFeedTemplate

class FeedAdapter(context: Context, menuController: MenuController) : BaseFeedAdapter(context, menuController) {
    override fun getFeedTemplate(): AbstractFeedTemplate = menuController.feedTemplate
}
