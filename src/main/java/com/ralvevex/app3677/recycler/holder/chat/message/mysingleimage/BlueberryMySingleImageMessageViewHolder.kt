/*
 * Blueberry variant of the sent image row. After the base binding it applies the image message
 * background, locks the swipe layout and adds a remove button.
 */
package com.ralvevex.app3677.recycler.holder.chat.message.mysingleimage

import android.view.View
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.fragment.chat.room.BackgroundType
import com.ralvevex.app3677.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3677.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app3677.util.setupImageMsgBackground
import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryMySingleImageMessageViewHolder(
    root: View,
    menuController: MenuController,
    onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
) : BaseMySingleImageMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val swipeLayout = root.findViewById<SwipeLayout>(R.id.swipe)
    private val removeMessageBtn = root.findViewById<View>(R.id.remove_message_button)

    override fun bind(
        model: ChatMessage,
        messageBackgroundType: BackgroundType,
        isUploading: Boolean
    ) {
        super.bind(model, messageBackgroundType, isUploading)
        // Runs after super.bind has set the image. It passes the chosen background type and true,
        // as the audio holder does for its bubble.
        setupImageMsgBackground(menuController, messageIv, messageBackgroundType, true)
        swipeLayout.setSwipeEnabled(false)
    }

    override fun setListeners(model: ChatMessage) {
        super.setListeners(model)
        // The position is read at click time. It can be NO_POSITION (-1) if the holder is no
        // longer tied to an adapter item.
        removeMessageBtn.setOnClickListener { onMessageItemClicked.removeMessage(model, adapterPosition) }
    }
}
