/*
 * Blueberry variant of the sent audio row. After the base binding it tints the bubble with the
 * brand color, uses a white voice animation, keeps the swipe layout locked and adds a remove
 * button.
 */
package com.ralvevex.app3677.recycler.holder.chat.message.mysingleaudio

import android.view.View
import android.widget.FrameLayout
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.fragment.chat.room.BackgroundType
import com.ralvevex.app3677.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3677.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app3677.util.extension.android.colorizeDrawable
import com.ralvevex.app3677.view.audioplayer.AudioView
import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryMySingleAudioMessageViewHolder(
    root: View,
    menuController: MenuController,
    onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
) : BaseMySingleAudioMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val swipeLayout = root.findViewById<SwipeLayout>(R.id.swipe)
    private val removeMessageBtn = root.findViewById<FrameLayout>(R.id.remove_message_button)

    override fun bind(
        model: ChatMessage,
        messageBackgroundType: BackgroundType,
        isUploading: Boolean,
        onPlayPauseClickListener: AudioView.OnPlayPauseClickListener
    ) {
        super.bind(model, messageBackgroundType, isUploading, onPlayPauseClickListener)
        // Runs after super.bind, which has already set up the bubble background, so the brand tint
        // is applied to that background.
        messageView.background.colorizeDrawable(menuController.brandColor)
        audioView.setLottieAnimation(R.raw.chat_voice_white_blueberry)
        swipeLayout.setSwipeEnabled(false)
    }

    override fun initListeners(chatMessage: ChatMessage) {
        super.initListeners(chatMessage)
        removeMessageBtn.setOnClickListener {
            // adapterPosition is read when the click happens, not at bind time, so it matches the
            // row's current place. RecyclerView reports NO_POSITION (-1) while the holder is not
            // tied to an adapter item.
            onMessageItemClicked.removeMessage(chatMessage, adapterPosition)
        }
    }
}
