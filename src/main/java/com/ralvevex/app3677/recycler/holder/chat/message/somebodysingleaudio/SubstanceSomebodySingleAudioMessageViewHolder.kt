/*
 * Incoming audio row that only swaps in its own voice animation after the base bind. Unlike the
 * blueberry holder, it sets no duration text or play-button color, so those stay as the layout and
 * the base bind leave them.
 */
package com.ralvevex.app3677.recycler.holder.chat.message.somebodysingleaudio

import android.view.View

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.fragment.chat.room.BackgroundType
import com.ralvevex.app3677.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3677.view.audioplayer.AudioView

class SubstanceSomebodySingleAudioMessageViewHolder(root: View, menuController: MenuController) :
        BaseSomebodySingleAudioMessageViewHolder(root, menuController) {
    
    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType,
                      onPlayPauseClickListener: AudioView.OnPlayPauseClickListener) {
        super.bind(model, messageBackgroundType, onPlayPauseClickListener)
        audioView.setLottieAnimation(R.raw.chat_voice_white_substance)
    }
}
