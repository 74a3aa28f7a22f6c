/*
 * Reuses the shared feed adapter behaviour for a profile screen, differing only in which feed
 * template it returns.
 */
package com.ralvevex.app3677.recycler.adapter.feed

import android.content.Context

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.template.abstracttemplate.AbstractFeedTemplate

class ProfileFeedAdapter : BaseFeedAdapter {

    constructor(context: Context, menuController: MenuController) : super(context, menuController) {}

    /**
     * Read from the menu controller on each call rather than cached here.
     */
    override fun getFeedTemplate(): AbstractFeedTemplate {
        return menuController.profileFeedTemplate
    }
}
