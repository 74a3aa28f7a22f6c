/*
 * Binds another user's location message: the base fills the shared parts, then bind writes the
 * place's text and makes a tap on the bubble post an OpenMapEvent with its coordinates on the
 * default EventBus.
 */
package com.ralvevex.app3677.recycler.holder.chat.message.somebodylocation

import android.view.View
import android.widget.TextView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.fragment.chat.room.BackgroundType
import com.ralvevex.app3677.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3677.model.eventbus.chat.OpenMapEvent
import com.ralvevex.app3677.recycler.holder.chat.message.BaseSomebodyAttachmentMessageViewHolder
import com.ralvevex.app3677.recycler.holder.chat.message.mylocation.locationText
import org.greenrobot.eventbus.EventBus

/**
 * A place sent by someone else, with the sender's photo. A tap shows the place in the map
 * application.
 */
abstract class BaseSomebodyLocationMessageViewHolder(root: View, menuController: MenuController) :
        BaseSomebodyAttachmentMessageViewHolder(root, menuController) {

    protected val locationTv: TextView = root.findViewById(R.id.location_text)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        super.bind(model, messageBackgroundType)
        locationTv.text = locationText(model)
        // The listener is set again on every bind, so a recycled holder posts the coordinates of
        // the message it now shows; a message without a location ignores the tap.
        messageView.setOnClickListener {
            model.location?.let { EventBus.getDefault().post(OpenMapEvent(it.coordinates)) }
        }
    }
}
