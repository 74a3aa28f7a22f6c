/*
 * Extends the base video row with a remove button and the image background styling. Each bind
 * turns swiping off on the SwipeLayout. The override of setListeners runs during super.bind, so
 * the remove button is wired before the background is applied.
 */
package com.ralvevex.app3677.recycler.holder.chat.message.mysinglevideo

import android.view.View

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.fragment.chat.room.BackgroundType
import com.ralvevex.app3677.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3677.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app3677.util.setupImageMsgBackground

import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryMySingleVideoMessageViewHolder(root: View,
                                              menuController: MenuController,
                                              onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback) : BaseMySingleVideoMessageViewHolder(root, menuController, onMessageItemClicked) {
    private val swipeLayout = root.findViewById<SwipeLayout>(R.id.singleVideoMessageSl)
    private val removeBtn = root.findViewById<View>(R.id.remove_message_button)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, isUploading: Boolean) {
        super.bind(model, messageBackgroundType, isUploading)

        // Applied on each bind whatever the model holds, so a reused holder never carries swipe
        // enabled.
        swipeLayout.setSwipeEnabled(false)
        // The background depends on messageBackgroundType, so it is reapplied after the base
        // binding for every row.
        setupImageMsgBackground(menuController, messageIv, messageBackgroundType, true)
    }

    override fun setListeners(model: ChatMessage) {
        super.setListeners(model)
        // adapterPosition is read when the click happens, not at bind time, so it reflects any
        // shifts since binding. It can be RecyclerView.NO_POSITION (-1) if the holder is no longer
        // bound.
        removeBtn.setOnClickListener { onMessageItemClicked.removeMessage(model, adapterPosition) }
    }
}
