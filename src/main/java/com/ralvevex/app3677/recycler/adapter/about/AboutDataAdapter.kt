/*
 * Shows a list of app data models in a RecyclerView, inflating every row from the layout that the
 * menu controller's main template supplies. A row tap reports its section type through the
 * callback handed to each holder.
 */
package com.ralvevex.app3677.recycler.adapter.about

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.about.appdata.AppDataModel
import com.ralvevex.app3677.model.about.appdata.SectionType
import com.ralvevex.app3677.recycler.holder.about.AboutDataViewHolder
import com.ralvevex.app3677.util.extension.android.inflate

class AboutDataAdapter(private val menuController: MenuController,
                       private val onSectionClicked: (SectionType) -> Unit)
    : RecyclerView.Adapter<AboutDataViewHolder>() {

    /**
     * The adapter owns this copy, so later changes to the caller's list are not seen until addAll
     * is called again.
     */
    private val appDataModels = mutableListOf<AppDataModel>()

    /**
     * Replaces rather than appends: the old contents are cleared first, and then every row is
     * rebound, with no item-level change animations.
     */
    fun addAll(appDataModels: List<AppDataModel>) {
        this.appDataModels.clear()
        this.appDataModels.addAll(appDataModels)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AboutDataViewHolder {
        // Every holder uses the same template layout because the view type is ignored, and the
        // layout id is read again each time a holder is created.
        return AboutDataViewHolder(parent.inflate(menuController.mainTemplate.getAppDataLayoutId()),
                onSectionClicked)
    }

    override fun onBindViewHolder(holder: AboutDataViewHolder, position: Int) {
        holder.bind(appDataModels[position])
    }

    override fun getItemCount(): Int {
        return appDataModels.size
    }
}
