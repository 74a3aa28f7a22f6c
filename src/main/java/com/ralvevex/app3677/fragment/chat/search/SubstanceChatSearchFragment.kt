/*
 * Gives the shared chat search screen the substance layout and toolbar, and sends titles to that
 * toolbar.
 */
package com.ralvevex.app3677.fragment.chat.search

import android.os.Bundle
import android.view.View

import com.ralvevex.app3677.R
import com.ralvevex.app3677.util.initSubstanceToolbar
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.view.substance.SubstanceToolbarLayout

class SubstanceChatSearchFragment : BaseChatSearchFragment() {

    companion object {
        fun newInstance() = SubstanceChatSearchFragment()
    }

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    override val layoutResId: Int
        get() = R.layout.fragment_chat_search_substance

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    /**
     * The substance toolbar is set up from the menu controller and the base toolbar before
     * super.onViewCreated, so it is ready before the base class's view setup starts.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        super.onViewCreated(view, savedInstanceState)
    }

}
