package com.ralvevex.app3677.recycler.holder.chat.message.mylocation

import android.view.View
import android.widget.TextView
import androidx.annotation.CallSuper
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.fragment.chat.room.BackgroundType
import com.ralvevex.app3677.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3677.model.eventbus.chat.OpenMapEvent
import com.ralvevex.app3677.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app3677.recycler.holder.chat.message.BaseMyChatMessageViewHolder
import org.greenrobot.eventbus.EventBus

/**
 * A place sent by the current user: its address, or its coordinates when it has none. A tap shows it
 * in the map application.
 */
abstract class BaseMyLocationMessageViewHolder(
        root: View,
        menuController: MenuController,
        onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
) : BaseMyChatMessageViewHolder(root, menuController, onMessageItemClicked) {

    protected val locationTv: TextView = root.findViewById(R.id.location_text)

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        bindBubbleAndStatus(model, messageBackgroundType)
        locationTv.text = locationText(model)
        messageView.setOnClickListener {
            model.location?.let { EventBus.getDefault().post(OpenMapEvent(it.coordinates)) }
        }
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
