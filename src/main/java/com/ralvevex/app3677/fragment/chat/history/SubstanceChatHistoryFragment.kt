/*
 * Substance-style chat history screen: inflates its own layout, sets up the substance toolbar
 * around the plain toolbar after base setup, and shows titles on the plain toolbar.
 */
package com.ralvevex.app3677.fragment.chat.history

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app3677.R
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.initSubstanceToolbar
import com.ralvevex.app3677.view.substance.SubstanceToolbarLayout

class SubstanceChatHistoryFragment : BaseChatHistoryFragment() {

    companion object {

        fun newInstance(): SubstanceChatHistoryFragment {
            return SubstanceChatHistoryFragment()
        }
    }

    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)
    private val toolbar by view<Toolbar>(R.id.toolbar)

    override fun getLayoutRes() = R.layout.fragment_substance_chat_history

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        // Unlike the Blueberry variant, which calls setColor with the brand color, this tints the
        // placeholder button with the brand gradient.
        placeholder.setButtonColor(menuController.brandGradient)
    }

    override fun setTitle(title: String?) {
        toolbar.title = title
    }
}
