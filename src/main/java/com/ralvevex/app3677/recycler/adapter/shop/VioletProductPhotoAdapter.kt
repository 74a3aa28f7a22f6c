/*
 * Builds list views for a product's photo and video files and keeps a position-to-holder map so
 * callers can fetch the live view at a position. getView either rebinds the holder kept in a
 * recycled view's tag or inflates a new row. Each bind toggles a play overlay and loads the image
 * through the menu controller's downloader.
 */
package com.ralvevex.app3677.recycler.adapter.shop

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.file.geekFile.GeekFile
import com.ralvevex.app3677.model.file.geekFile.isVideoFile
import com.ralvevex.app3677.util.extension.android.inflate
import com.ralvevex.app3677.util.extension.android.setVisible
import kotlinx.android.synthetic.main.item_violet_product_photo.view.*

class VioletProductPhotoAdapter(context: Context,
                                val menuController: MenuController) : ArrayAdapter<GeekFile>(context, 0) {

    // Holders are keyed by the position they were last bound to. A reused view is
    // re-keyed when it is rebound to another position.
    private val viewHolders = mutableMapOf<Int, ViewHolder>()

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, contentView: View?, parent: ViewGroup): View {
        val currentItemModel = getItem(position)
        if (contentView != null) {
            val viewHolder: ViewHolder? = contentView.tag as ViewHolder
            if (viewHolder != null) {
                // Removing the holder's old entry before re-keying means one holder is never
                // listed under two positions. Otherwise getView(Int) for the old position would
                // return a view now showing another file.
                viewHolders.values.remove(viewHolder)
                viewHolders.put(position, viewHolder)
                viewHolder.bind(currentItemModel)
                return viewHolder.itemView
            }
        }
        val actualContentView: View = parent.inflate(R.layout.item_violet_product_photo)
        val viewHolder = ViewHolder(actualContentView, menuController)
        // The holder is kept in the tag so that a recycled view can be recognised on the next
        // call.
        actualContentView.tag = viewHolder
        viewHolders.put(position, viewHolder)
        viewHolder.bind(currentItemModel)
        return viewHolder.itemView
    }

    // Returns null when no holder is currently keyed at this position, for example a position that
    // has never been shown.
    fun getView(position: Int): View? = viewHolders[position]?.itemView

    private class ViewHolder(val itemView: View, val menuController: MenuController) {

        fun bind(geekFile: GeekFile) {
            itemView.playOverlayView.setVisible(geekFile.isVideoFile())
            menuController.imageDownloader.downloadArtyGeekCenterCropImageWithCenterInsidePlaceholder(geekFile.imageName,
                    R.drawable.ic_violet_big_placeholder, itemView.violetProductPhotoIv)
        }

    }

}
