/*
 * Shows a list of text entries and keeps one row highlighted. A click on a row goes through
 * selectItem, which redraws the old and new rows and records the new position, and then the
 * position is passed to the constructor callback. setItems replaces the whole list and rebinds
 * every row.
 */
package com.ralvevex.app3677.recycler.adapter.profileedit

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.recycler.holder.profileedit.SubstanceProfileEditBirthViewHolder
import com.ralvevex.app3677.util.extension.android.inflate

class SubstanceProfileEditBirthAdapter(private val onProfileEditBirthClickListener: (position: Int) -> Unit)
    : RecyclerView.Adapter<SubstanceProfileEditBirthViewHolder>() {

    companion object {
        /**
         * This is a marker for "no row highlighted". No adapter position equals it, so no row
         * binds as selected until the first click.
         */
        private const val NO_SELECTED_POSITION = -1
    }

    private val items = ArrayList<CharSequence>()
    private var lastSelectedPosition = NO_SELECTED_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            SubstanceProfileEditBirthViewHolder(parent.inflate(R.layout.item_profile_edit_birth_substance))

    override fun onBindViewHolder(holder: SubstanceProfileEditBirthViewHolder, position: Int) {
        holder.bind(items[position], lastSelectedPosition == position)
        // The listener captures the position from bind time, not a live adapter position.
        holder.itemView.setOnClickListener {
            selectItem(position)
            onProfileEditBirthClickListener.invoke(position)
        }
    }

    override fun getItemCount() = items.size

    fun setItems(items: List<CharSequence>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    private fun selectItem(position: Int) {
        // Both the new and the old rows are notified, so that on rebind one gains the highlight
        // and the other loses it. Clicking the row that is already highlighted notifies it twice.
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }

}
