/*
 * Substance variant of the sent audio row. After the base binding it loads the message owner's
 * avatar and recolors the player's duration text, voice animation and play button.
 */
package com.ralvevex.app3677.recycler.holder.chat.message.mysingleaudio

import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.fragment.chat.room.BackgroundType
import com.ralvevex.app3677.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3677.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app3677.view.audioplayer.AudioView

class SubstanceMySingleAudioMessageViewHolder(
    root: View,
    menuController: MenuController,
    onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
) : BaseMySingleAudioMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val userLogo = root.findViewById<ImageView>(R.id.user_logo)

    override fun bind(
        model: ChatMessage,
        messageBackgroundType: BackgroundType,
        isUploading: Boolean,
        onPlayPauseClickListener: AudioView.OnPlayPauseClickListener
    ) {
        super.bind(model, messageBackgroundType, isUploading, onPlayPauseClickListener)
        // The avatar is looked up by the message owner's image name, with the user placeholder
        // drawable passed as the fallback.
        menuController.imageDownloader.downloadArtyGeekImage(
            userLogo,
            model.owner.imageName,
            R.drawable.placeholder_user_image
        )
        // Set after super.bind has given the player its source. The duration text uses the theme's
        // primary text color and the play button uses the brand color.
        with(audioView) {
            setDurationViewTextColor(ContextCompat.getColor(context, R.color.text_color_primary_substance))
            setLottieAnimation(R.raw.chat_voice_grey_substance)
            setPlayButtonColor(menuController.brandColor)
        }
    }
}
