/*
 * Holds a group header row, whose bind writes the given name into a title view that is looked up
 * once at construction.
 */
package com.ralvevex.app3677.fragment.shop.productdetails.optionslist

import android.view.View
import android.widget.TextView

import androidx.media.R
import androidx.recyclerview.widget.RecyclerView

class TitleViewHolder(root: View) : RecyclerView.ViewHolder(root) {

    val title: TextView = root.findViewById(R.id.title)

    fun bind(name: String) {
        title.text = name
    }
}
