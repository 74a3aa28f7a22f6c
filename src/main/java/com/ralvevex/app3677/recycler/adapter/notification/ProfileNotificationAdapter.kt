/*
 * Feeds a RecyclerView with the user's notifications. Each row is inflated from
 * item_my_notification into a ProfileNotificationViewHolder that shares the MenuController, and
 * the holder is bound to the model at its position. setNotification is the only way to fill the
 * list.
 */
package com.ralvevex.app3677.recycler.adapter.notification

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.account.mynotoficationmodel.MyNotificationModel
import com.ralvevex.app3677.recycler.holder.notification.ProfileNotificationViewHolder
import com.ralvevex.app3677.util.extension.android.inflate

class ProfileNotificationAdapter(
        private val menuController: MenuController
) : RecyclerView.Adapter<ProfileNotificationViewHolder>() {

    private val notifications = mutableListOf<MyNotificationModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileNotificationViewHolder {
        return ProfileNotificationViewHolder(parent.inflate(R.layout.item_my_notification), menuController)
    }

    override fun onBindViewHolder(holder: ProfileNotificationViewHolder, position: Int) {
        holder.bind(notifications[position])
    }

    override fun getItemCount(): Int = notifications.size

    /**
     * Clears before adding, so callers must pass the full set each time; passing an empty list
     * removes every row, and all rows are then redrawn.
     */
    fun setNotification(modelList: List<MyNotificationModel>) {
        notifications.clear()
        notifications.addAll(modelList)
        notifyDataSetChanged()
    }
}
