/*
 * Binds an incoming single-audio chat message into a reused row: the sender avatar, a tinted
 * message bubble, an audio player pointed at the first attachment, and the send time. Subclasses
 * override bind, call this version first (it is marked CallSuper), then restyle audioView. The
 * holder keeps one player, attached at construction. Each bind stops it before pointing it at a
 * new source, so a recycled row does not keep playing its previous message.
 */
package com.ralvevex.app3677.recycler.holder.chat.message.somebodysingleaudio

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.fragment.chat.room.BackgroundType
import com.ralvevex.app3677.model.chat.MemberType
import com.ralvevex.app3677.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3677.model.chat.chatmessage.getFirstAttachment
import com.ralvevex.app3677.util.audioUrl
import com.ralvevex.app3677.util.getDefaultTime
import com.ralvevex.app3677.util.setupMessageBackground
import com.ralvevex.app3677.util.extension.android.colorizeDrawable
import com.ralvevex.app3677.view.audioplayer.AudioView
import com.geekapps.geekmedia.audio.ExoAudioPlayer

abstract class BaseSomebodySingleAudioMessageViewHolder(root: View, protected val menuController: MenuController) :
        RecyclerView.ViewHolder(root) {
    
    protected val userLogo: ImageView = root.findViewById(R.id.user_logo)
    protected val messageContainer: View = root.findViewById(R.id.message_container)
    protected val audioView: AudioView = root.findViewById(R.id.audio_view)
    protected val messageDate: TextView = root.findViewById(R.id.message_date)
    
    init {
        // The player is attached once per holder, not on each bind, and is built from the
        // controller's activity.
        audioView.setPlayer(ExoAudioPlayer.from(menuController.activity))
    }
    
    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, 
                  onPlayPauseClickListener: AudioView.OnPlayPauseClickListener) {
        // Stopped first because RecyclerView reuses holders, and this view may still hold the
        // previous message's track.
        audioView.stop()
        
        setupMessageBackground(menuController, messageBackgroundType, messageContainer, false)
        // Runs after setupMessageBackground, so the tint applies to whatever background that call
        // leaves on the container.
        messageContainer.background.colorizeDrawable(
                menuController.mainTemplate.getChatRoomSomebodyMessageBackgroundColor(menuController))
        
        val imageName = model.owner.imageName
        val imageDownloader = menuController.imageDownloader
        imageDownloader.downloadArtyGeekImage(userLogo, imageName, R.drawable.placeholder_user_image)
        
        val firstAttachment = getFirstAttachment(model)
        audioView.setOnPlayPauseClickListener(onPlayPauseClickListener)
        // bind needs a first attachment with a file name: if getFirstAttachment returns null or
        // the name is null, the !! throws NullPointerException.
        audioView.setPlayingFileSource(audioUrl(firstAttachment?.fileName!!))
        messageDate.text = getDefaultTime(model.createdOn)
        // Listeners are set again on every bind so they capture the message now shown rather than
        // an earlier one.
        setListeners(model)
    }
    
    private fun setListeners(model: ChatMessage) {
        userLogo.setOnClickListener {
            val owner = model.owner
            // Only CLIENT owners open a profile; taps on avatars of other member types do nothing.
            if (owner.memberType === MemberType.CLIENT) {
                menuController.navigationController.goProfile(owner.id)
            }
        }
    }
}
