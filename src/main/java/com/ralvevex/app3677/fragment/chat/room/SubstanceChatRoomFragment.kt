/*
 * Substance-style chat room screen: builds from conversation data in its arguments, inflates its
 * own layout, sets up the substance toolbar around the plain one, pads the message input and
 * collapses the toolbar.
 */
package com.ralvevex.app3677.fragment.chat.room

import android.os.Bundle
import android.view.View
import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.initSubstanceToolbar
import com.ralvevex.app3677.view.substance.SubstanceToolbarLayout

class SubstanceChatRoomFragment : BaseChatRoomFragment() {

    companion object {

        fun newInstance(conversationData: ChatConversationData): SubstanceChatRoomFragment {
            return SubstanceChatRoomFragment().apply {
                arguments = getChatConversationArgBundle(conversationData)
            }
        }
    }

    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)

    override fun getLayoutResId(): Int {
        return R.layout.fragment_chat_room_substance
    }

    override fun setToolbarTitle(title: String) {
        // Titles go to the substance toolbar, not the plain toolbar the Blueberry variant uses.
        substanceToolbar.setTitle(title)
    }

    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initEditTextPadding()
        // Collapsing runs after base setup and the padding change.
        substanceToolbar.collapseToolbar()
    }

    private fun initEditTextPadding() {
        val padding = resources.getDimensionPixelSize(R.dimen.substance_chat_room_edit_text_padding)
        // The same dimension is applied on all four sides, replacing any padding the layout set.
        messageEdit.setPadding(padding, padding, padding, padding)
    }
}
