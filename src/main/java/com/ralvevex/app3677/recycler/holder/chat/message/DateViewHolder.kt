/*
 * Renders a date separator row in the chat list by writing one formatted date into a TextView.
 */
package com.ralvevex.app3677.recycler.holder.chat.message

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.chat.DateItem
import com.ralvevex.app3677.util.getDefaultDateWithDefaultLocale

import org.joda.time.LocalDateTime

class DateViewHolder(
        itemView: View
) : RecyclerView.ViewHolder(itemView) {

    private val chatDate: TextView = itemView.findViewById(R.id.chat_date)

    fun bind(dateItem: DateItem) {
        // The date is wrapped as a Joda LocalDateTime so the shared formatting extension can print
        // it.
        chatDate.text = LocalDateTime.fromDateFields(dateItem.date).getDefaultDateWithDefaultLocale()
    }

}
