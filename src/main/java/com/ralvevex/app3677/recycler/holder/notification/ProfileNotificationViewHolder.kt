/*
 * Binds a notification row: the avatar image, the user's full name, the action text, and the
 * action time formatted through getRelativeTime. The views are looked up once when the holder is
 * built, and bind refills all of them each time the holder is recycled.
 */
package com.ralvevex.app3677.recycler.holder.notification

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.account.mynotoficationmodel.MyNotificationModel
import com.ralvevex.app3677.model.account.mynotoficationmodel.fullName
import com.ralvevex.app3677.util.getRelativeTime

import de.hdodenhof.circleimageview.CircleImageView

class ProfileNotificationViewHolder(root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    private val userAvatarView = root.findViewById<CircleImageView>(R.id.profile_user_avatar)
    private val userFullNameView = root.findViewById<TextView>(R.id.profile_user_full_name)
    private val actionDescriptionView = root.findViewById<TextView>(R.id.profile_action_description)
    private val actionTimeView = root.findViewById<TextView>(R.id.profile_action_time)

    fun bind(model: MyNotificationModel) {
        val avatarName = model.userAvatarName
        // A null or empty avatar name skips the download and sets the user placeholder directly,
        // which also replaces any avatar left over from an earlier binding.
        if (!avatarName.isNullOrEmpty()) {
            menuController.imageDownloader.downloadArtyGeekImage(userAvatarView, avatarName, R.drawable.image_placeholder)
        } else {
            userAvatarView.setImageResource(R.drawable.placeholder_user_image)
        }
        userFullNameView.text = model.fullName()
        actionDescriptionView.text = model.action
        actionTimeView.text = getRelativeTime(model.actionTime)
    }
}
