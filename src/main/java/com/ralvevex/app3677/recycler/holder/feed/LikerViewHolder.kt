/*
 * Shows one liker in a list and opens that liker's profile when it is clicked: bind gives the
 * LikerView the image downloader and data, and registers this holder as its click listener.
 */
package com.ralvevex.app3677.recycler.holder.feed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.feed.LikeModel
import com.ralvevex.app3677.util.extension.model.feed.ownerId
import com.ralvevex.app3677.view.LikerView

class LikerViewHolder(root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root), LikerView.OnProfileClickedListener {

    /**
     * The cast fails with ClassCastException unless the inflated root is a LikerView.
     */
    private val likerView = root as LikerView

    fun bind(model: LikeModel) = likerView.apply {
        setImageDownloader(menuController.imageDownloader)
        setData(model, this@LikerViewHolder)
    }

    override fun onProfileClicked(clickedLiker: LikeModel) {
        menuController.navigationController.goProfile(clickedLiker.ownerId())
    }
}
