/*
 * Styles the incoming audio row with the controller's brand color and a blueberry voice animation.
 * The base bind runs first, so these calls replace anything it left on audioView. They repeat on
 * every bind because the holder is reused.
 */
package com.ralvevex.app3677.recycler.holder.chat.message.somebodysingleaudio

import android.view.View

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.fragment.chat.room.BackgroundType
import com.ralvevex.app3677.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3677.view.audioplayer.AudioView

class BlueberrySomebodySingleAudioMessageViewHolder(root: View, menuController: MenuController) :
        BaseSomebodySingleAudioMessageViewHolder(root, menuController) {
    
    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType,
                      onPlayPauseClickListener: AudioView.OnPlayPauseClickListener) {
        super.bind(model, messageBackgroundType, onPlayPauseClickListener)
        audioView.setDurationViewTextColor(menuController.brandColor)
        audioView.setPlayButtonColor(menuController.brandColor)
        audioView.setLottieAnimation(R.raw.chat_voice_grey_blueberry)
    }
}
