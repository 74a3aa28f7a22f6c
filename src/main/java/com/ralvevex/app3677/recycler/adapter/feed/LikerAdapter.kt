/*
 * Shows a list of LikeModel entries, one LikerView per row, each bound through a LikerViewHolder
 * that shares menuController.
 */
package com.ralvevex.app3677.recycler.adapter.feed

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.feed.LikeModel
import com.ralvevex.app3677.recycler.holder.feed.LikerViewHolder
import com.ralvevex.app3677.view.LikerView

class LikerAdapter(private val menuController: MenuController) : RecyclerView.Adapter<LikerViewHolder>() {
    private val likes = ArrayList<LikeModel>()

    /**
     * Replaces the current likes rather than appending to them, then redraws all rows. The
     * returned list is the adapter's own backing list, so edits made through it change the data
     * without any notify call.
     */
    fun add(likes: List<LikeModel>): ArrayList<LikeModel> {
        val likesList = this.likes
        likesList.clear()
        likesList.addAll(likes)
        notifyDataSetChanged()
        return likesList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LikerViewHolder {
        // Rows are built in code with a single view type, so viewType is ignored.
        val view = LikerView(parent.context)
        return LikerViewHolder(view, menuController)
    }

    override fun onBindViewHolder(holder: LikerViewHolder, position: Int) {
        holder.bind(likes[position])
    }

    override fun getItemCount(): Int {
        return likes.size
    }
}
