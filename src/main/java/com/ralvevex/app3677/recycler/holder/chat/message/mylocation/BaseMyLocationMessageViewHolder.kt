package com.ralvevex.app3677.recycler.holder.chat.message.mylocation

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.fragment.chat.room.BackgroundType
import com.ralvevex.app3677.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3677.model.eventbus.chat.OpenMapEvent
import com.ralvevex.app3677.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app3677.recycler.util.ChatMessageStatusHelper
import com.ralvevex.app3677.util.setupMessageBackground
import org.greenrobot.eventbus.EventBus

/**
 * A place sent by the current user: its address, or its coordinates when it has none. A tap shows it
 * in the map application.
 */
abstract class BaseMyLocationMessageViewHolder(
        root: View,
        protected val menuController: MenuController,
        protected val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
) : RecyclerView.ViewHolder(root) {

    protected val messageView: View = root.findViewById(R.id.message_container)
    protected val locationTv: TextView = root.findViewById(R.id.location_text)
    protected val messageDateTv: TextView = root.findViewById(R.id.message_date)
    protected val retryBtn: ImageView = root.findViewById(R.id.retry_button)

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        setupMessageBackground(menuController, messageBackgroundType, messageView, true)
        locationTv.text = locationText(model)
        ChatMessageStatusHelper.initStatus(model, messageDateTv, retryBtn, menuController.brandColor)
        messageView.setOnClickListener {
            model.location?.let { EventBus.getDefault().post(OpenMapEvent(it.coordinates)) }
        }
        retryBtn.setOnClickListener { onMessageItemClicked.onRetryClicked(model) }
    }
}

/**
 * The address of the message's place, or its coordinates when it has no address.
 */
fun locationText(model: ChatMessage): String {
    val location = model.location ?: return ""
    return location.address.takeUnless { it.isNullOrEmpty() }
            ?: "${location.coordinates.latitude}, ${location.coordinates.longitude}"
}
