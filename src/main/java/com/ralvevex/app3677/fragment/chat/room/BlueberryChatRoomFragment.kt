/*
 * Blueberry chat room screen: builds from conversation data stored in its arguments, inflates its
 * own layout, styles the toolbar and status bar, and sets the message input hint after base setup.
 */
package com.ralvevex.app3677.fragment.chat.room

import android.os.Bundle
import android.view.View
import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app3677.util.initEssentialStyleToolbarAndStatusBar

class BlueberryChatRoomFragment : BaseChatRoomFragment() {

    companion object {

        fun newInstance(conversationData: ChatConversationData): BlueberryChatRoomFragment {
            return BlueberryChatRoomFragment().apply {
                arguments = getChatConversationArgBundle(conversationData)
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_chat_room_blueberry
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun initToolbar() {
        // view!! throws if there is no view, so this must run only while the view exists; the
        // status bar is looked up here directly rather than through a delegate.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, view!!.findViewById(R.id.statusBar))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initMessageEditText()
    }

    private fun initMessageEditText() {
        messageEdit.setHint(R.string.TYPE_MESSAGE_HERE)
    }
}
