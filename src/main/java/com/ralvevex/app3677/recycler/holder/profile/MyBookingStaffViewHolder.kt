/*
 * Shows one staff member of a booking: the photo goes to the image downloader from MenuController
 * with a fixed placeholder drawable, while name and comment are set straight onto text views.
 */
package com.ralvevex.app3677.recycler.holder.profile

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.history.appointment.AppointmentStaff
import de.hdodenhof.circleimageview.CircleImageView

class MyBookingStaffViewHolder(root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    private val staffImage = root.findViewById<CircleImageView>(R.id.staff_image)
    private val staffUserName = root.findViewById<TextView>(R.id.staff_user_name)
    private val staffComment = root.findViewById<TextView>(R.id.staff_comment)

    fun bindModel(model: AppointmentStaff) {
        val imageDownloader = menuController.imageDownloader
        // The placeholder here is a fixed drawable, unlike the ingredient row, which takes it from
        // the main template.
        imageDownloader.downloadArtyGeekImage(staffImage, model.imageName, R.drawable.image_placeholder)
        staffUserName.text = model.name
        staffComment.text = model.comment
    }
}
