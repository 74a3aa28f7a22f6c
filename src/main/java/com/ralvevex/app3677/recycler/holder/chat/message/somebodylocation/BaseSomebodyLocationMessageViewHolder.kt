package com.ralvevex.app3677.recycler.holder.chat.message.somebodylocation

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
import com.ralvevex.app3677.model.eventbus.chat.OpenMapEvent
import com.ralvevex.app3677.recycler.holder.chat.message.mylocation.locationText
import com.ralvevex.app3677.util.getDefaultTime
import com.ralvevex.app3677.util.setupMessageBackground
import org.greenrobot.eventbus.EventBus

/**
 * A place sent by someone else, with the sender's photo. A tap shows the place in the map
 * application; a tap on a client's photo opens the client's profile.
 */
abstract class BaseSomebodyLocationMessageViewHolder(
        root: View,
        protected val menuController: MenuController
) : RecyclerView.ViewHolder(root) {

    protected val messageView: View = root.findViewById(R.id.message_container)
    protected val userLogo: ImageView = root.findViewById(R.id.user_logo)
    protected val locationTv: TextView = root.findViewById(R.id.location_text)
    protected val messageDate: TextView = root.findViewById(R.id.message_date)

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        setupMessageBackground(menuController, messageBackgroundType, messageView, false)
        menuController.imageDownloader.downloadArtyGeekImage(userLogo, model.owner.imageName,
                R.drawable.placeholder_user_image)
        locationTv.text = locationText(model)
        messageDate.text = getDefaultTime(model.createdOn)
        messageView.setOnClickListener {
            model.location?.let { EventBus.getDefault().post(OpenMapEvent(it.coordinates)) }
        }
        userLogo.setOnClickListener {
            val owner = model.owner
            if (owner.memberType == MemberType.CLIENT) {
                menuController.navigationController.goProfile(owner.id)
            }
        }
    }
}
