/*
 * Shows a list of recommended dates in a RecyclerView and highlights at most one of them.
 * setRecommendedDates replaces the whole list, and onBindViewHolder draws each row with a selected
 * flag and wires its click to the listener. A click only reports the item and its position; the
 * highlight moves only when selectItem is called.
 */
package com.ralvevex.app3677.recycler.adapter.booking.recommendeddate

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.booking.RecommendedDate
import com.ralvevex.app3677.recycler.holder.booking.recommendeddate.BlueberryRecommendedDateViewHolder

class BlueberryRecommendedDateAdapter(private val menuController: MenuController,
                                       private val onRecommendedDateItemClickListener: OnRecommendedDateItemClickListener) :
        RecyclerView.Adapter<BlueberryRecommendedDateViewHolder>() {

    private val recommendedDates: MutableList<RecommendedDate> = mutableListOf()
    /**
     * Index of the highlighted row, or NO_SELECTED_POSITION (-1) while none has been chosen.
     */
    private var lastSelectedPosition = NO_SELECTED_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlueberryRecommendedDateViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_booking_recommended_date_blueberry, parent, false)
        return BlueberryRecommendedDateViewHolder(view, menuController)
    }

    override fun onBindViewHolder(holder: BlueberryRecommendedDateViewHolder, position: Int) {
        // The flag is true only for the row whose position equals lastSelectedPosition.
        holder.bind(recommendedDates[position], lastSelectedPosition == position)
        holder.itemView.setOnClickListener {
            // Reports the item and the position this row was bound at.
            onRecommendedDateItemClickListener.onRecommendedDateItemClick(recommendedDates[position], position)
        }
    }

    override fun getItemCount() = recommendedDates.size

    fun setRecommendedDates(recommendedDates: List<RecommendedDate>) {
        this.recommendedDates.clear()
        this.recommendedDates.addAll(recommendedDates)
        // Redraws every row, since the old and new lists are not compared.
        notifyDataSetChanged()
    }

    fun selectItem(position: Int) {
        // Redraws both the new and the previous row so the old highlight is cleared. The rebind
        // happens on a later layout pass, after the field below is updated. For example, selecting
        // 3 after 1 redraws rows 3 and 1, and row 3 binds as selected.
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }

    interface OnRecommendedDateItemClickListener {

        fun onRecommendedDateItemClick(recommendedDate: RecommendedDate, position: Int)
    }

    companion object {
        private const val NO_SELECTED_POSITION = -1
    }
}
