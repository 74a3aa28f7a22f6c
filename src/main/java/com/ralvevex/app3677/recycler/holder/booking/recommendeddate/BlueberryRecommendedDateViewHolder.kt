/*
 * Binds a recommended date as a day-month label next to a marker image. The marker is shown only
 * when the date is selected, and its background shape is tinted with the brand colour. The label
 * turns white when selected and blue-grey otherwise.
 */
package com.ralvevex.app3677.recycler.holder.booking.recommendeddate

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.booking.RecommendedDate
import com.ralvevex.app3677.util.getDefaultDayMonth
import com.ralvevex.app3677.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.extension.android.view

class BlueberryRecommendedDateViewHolder(
        private val root: View,
        private val menuController: MenuController
) : RecyclerView.ViewHolder(root) {

    private val date: TextView by view(R.id.date)

    private val selectedView: ImageView by view(R.id.selected_view)

    fun bind(recommendedDate: RecommendedDate, isSelected: Boolean) {
        selectedView.setVisible(isSelected)
        date.text = recommendedDate.date.getDefaultDayMonth()
        // The tint is applied on every bind, even while the marker is hidden, so it already has
        // the brand colour when it next becomes visible.
        selectedView.colorizeBackgroundShape(menuController.brandColor)

        if (isSelected) {
            date.setTextColor(Color.WHITE)
        } else {
            date.setTextColor(ContextCompat.getColor(root.context, R.color.text_blue_grey_700))
        }
    }
}
