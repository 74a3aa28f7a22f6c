/*
 * Binds one about-screen section: its optional logo, its title, and its data lines joined with
 * newlines. Tapping the row passes that section's type to the listener given by the adapter.
 */
package com.ralvevex.app3677.recycler.holder.about

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.about.appdata.AppDataModel
import com.ralvevex.app3677.model.about.appdata.SectionType

class AboutDataViewHolder(private val root: View,
                          val listener: (SectionType) -> Unit) : RecyclerView.ViewHolder(root) {

    /**
     * Nullable, so layouts without a logo view are allowed and the logo step is skipped for them.
     */
    private val sectionIv: ImageView? = root.findViewById(R.id.section_logo_iv)
    private val sectionNameTv: TextView = root.findViewById(R.id.section_name_tv)
    private val dataListTv: TextView = root.findViewById(R.id.data_list_tv)

    fun bind(appDataModel: AppDataModel) {
        sectionIv?.setImageResource(appDataModel.sectionLogoId)
        sectionNameTv.setText(appDataModel.sectionTitleId)
        dataListTv.text = TextUtils.join("\n", appDataModel.dataList)
        // Replaced on every bind, so a recycled holder reports the section it now shows.
        root.setOnClickListener { listener.invoke(appDataModel.sectionType) }
    }
}
