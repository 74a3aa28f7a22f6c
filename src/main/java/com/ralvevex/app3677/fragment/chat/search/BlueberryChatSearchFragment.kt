/*
 * A concrete chat search screen. It inflates fragment_chat_search_blueberry, writes the title
 * straight onto the toolbar, and once the base setup has run, styles that toolbar together with
 * the layout's statusBar view.
 */
package com.ralvevex.app3677.fragment.chat.search

import android.os.Bundle
import android.view.View
import com.ralvevex.app3677.R
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.initEssentialStyleToolbarAndStatusBar

/**
 * Blueberry chat search: the toolbar and the status bar take the brand colour.
 */
class BlueberryChatSearchFragment : BaseChatSearchFragment() {

    companion object {
        fun newInstance() = BlueberryChatSearchFragment()
    }

    /**
     * A view inside fragment_chat_search_blueberry; the base layout contract has no such view.
     */
    private val statusBar by view<View>(R.id.statusBar)

    override val layoutResId: Int
        get() = R.layout.fragment_chat_search_blueberry

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called after super so the base has already wired the search, and menuController, set in
        // onAttach, supplies the styling.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }
}
