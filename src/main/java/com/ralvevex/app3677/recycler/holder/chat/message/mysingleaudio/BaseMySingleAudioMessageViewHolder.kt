/*
 * Binds a sent chat message holding one audio attachment to a row with an audio player, a
 * date/status label and a retry button. Subclasses call super.bind first and then restyle the
 * views it has set up. bind ends by calling initListeners, which subclasses extend with their own
 * clicks. The player, background, source and status are set again on every bind, because
 * RecyclerView reuses one holder for many messages.
 */
package com.ralvevex.app3677.recycler.holder.chat.message.mysingleaudio

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.fragment.chat.room.BackgroundType
import com.ralvevex.app3677.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3677.model.chat.chatmessage.getFirstAttachment
import com.ralvevex.app3677.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app3677.recycler.util.ChatMessageStatusHelper
import com.ralvevex.app3677.util.audioUrl
import com.ralvevex.app3677.util.setupMessageBackground
import com.ralvevex.app3677.view.audioplayer.AudioView
import com.geekapps.geekmedia.audio.ExoAudioPlayer

abstract class BaseMySingleAudioMessageViewHolder(
    root: View,
    protected val menuController: MenuController,
    protected val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
) : RecyclerView.ViewHolder(root) {

    protected val messageView = root.findViewById<View>(R.id.message_container)
    protected val audioView = root.findViewById<AudioView>(R.id.audio_view)
    protected val messageDateTv = root.findViewById<TextView>(R.id.message_date)
    private val retryBtn = root.findViewById<ImageView>(R.id.retry_button)

    @CallSuper
    open fun bind(
        model: ChatMessage,
        messageBackgroundType: BackgroundType,
        isUploading: Boolean,
        onPlayPauseClickListener: AudioView.OnPlayPauseClickListener
    ) {
        // A player is taken from the activity and attached on each bind. It is then stopped before
        // the new source is set, so a reused holder does not keep the previous message's playback.
        val exoAudioPlayer = ExoAudioPlayer.from(menuController.activity)
        audioView.setPlayer(exoAudioPlayer)
        audioView.stop()
        setupMessageBackground(menuController, messageBackgroundType, messageView, true)

        audioView.setOnPlayPauseClickListener(onPlayPauseClickListener)
        // Requires a first attachment with a non-null file name. If either is missing, the !!
        // throws a NullPointerException during binding.
        audioView.setPlayingFileSource(audioUrl(model.getFirstAttachment()?.fileName!!))

        ChatMessageStatusHelper.initStatus(model, messageDateTv, retryBtn, menuController.brandColor)
        // Listeners are set again on each bind so their closures capture the current message, not
        // one from an earlier binding.
        initListeners(model)
    }

    @CallSuper
    protected open fun initListeners(chatMessage: ChatMessage) {
        retryBtn.setOnClickListener { onMessageItemClicked.onRetryClicked(chatMessage) }
    }
}
