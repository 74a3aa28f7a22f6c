/*
 * Variant of the own single-file message holder. It tints the container with the brand colour,
 * keeps the swipe layout locked and wires a remove button to the adapter callback. Everything else
 * comes from the base binding.
 */
package com.ralvevex.app3677.recycler.holder.chat.message.myfile

import android.view.View
import android.widget.FrameLayout

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.fragment.chat.room.BackgroundType
import com.ralvevex.app3677.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3677.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app3677.util.extension.android.colorizeDrawable

import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryMySingleFileMessageViewHolder(
        root: View,
        menuController: MenuController,
        onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
) : BaseMySingleFileMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val swipeLayout: SwipeLayout = root.findViewById(R.id.swipe_layout)
    private val removeMessageBtn: FrameLayout = root.findViewById(R.id.remove_message_button)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, uploading: Boolean) {
        super.bind(model, messageBackgroundType, uploading)

        // The tint runs after super.bind, so it follows the base background setup.
        messageView.background.colorizeDrawable(menuController.brandColor)
        // Swiping is turned off on every bind, so a recycled view never carries over an enabled
        // state.
        swipeLayout.isSwipeEnabled = false
    }

    override fun setListeners(model: ChatMessage) {
        super.setListeners(model)

        removeMessageBtn.setOnClickListener {
            // adapterPosition is read at tap time rather than bind time. It can be NO_POSITION
            // (-1) while the holder is detached or awaiting layout.
            onMessageItemClicked.removeMessage(model, adapterPosition)
        }
    }

}
