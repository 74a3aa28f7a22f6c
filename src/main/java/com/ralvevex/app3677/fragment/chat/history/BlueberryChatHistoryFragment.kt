/*
 * Chat history screen variant that inflates its own layout, styles the toolbar and status bar from
 * the menu controller, tints the placeholder with the brand color and shows titles on the toolbar.
 */
package com.ralvevex.app3677.fragment.chat.history

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app3677.R
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.initEssentialStyleToolbarAndStatusBar

class BlueberryChatHistoryFragment : BaseChatHistoryFragment() {

    companion object {

        fun newInstance(): BlueberryChatHistoryFragment {
            return BlueberryChatHistoryFragment()
        }
    }

    private val statusBar by view<View>(R.id.statusBar)
    private val toolbar by view<Toolbar>(R.id.toolbar)

    override fun getLayoutRes() = R.layout.fragment_blueberry_chat_history

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Base setup runs first so the styling and tint below are applied on top of it.
        super.onViewCreated(view, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        placeholder.setColor(menuController.brandColor)
    }

    override fun setTitle(title: String?) {
        toolbar.title = title
    }
}
