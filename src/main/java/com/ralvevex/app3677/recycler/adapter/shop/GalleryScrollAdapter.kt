/*
 * Shows media attachments as a strip of items and marks one position as selected, starting at 0.
 * Video attachments bind their thumbnail and all others bind their file name. setMenuController
 * must run before the first bind, because menuController is lateinit and every bind reads it.
 */
package com.ralvevex.app3677.recycler.adapter.shop

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.serverattachment.ServerAttachment
import com.ralvevex.app3677.model.serverattachment.isVideo
import com.ralvevex.app3677.recycler.holder.shop.GalleryScrollViewHolder
import com.ralvevex.app3677.util.extension.android.inflate

class GalleryScrollAdapter(private val mediaFileDimension: Int) : RecyclerView.Adapter<GalleryScrollViewHolder>() {
    private val attachments = ArrayList<ServerAttachment>()

    private lateinit var menuController: MenuController

    /**
     * This index is bound with needFlatMediaFile set to true. resetState puts it back to 0 without
     * notifying any rows.
     */
    private var lastSelectedPosition = 0

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): GalleryScrollViewHolder {
        val item = viewGroup.inflate(R.layout.item_gallery_scroll)
        return GalleryScrollViewHolder(item)
    }

    override fun onBindViewHolder(galleryScrollViewHolder: GalleryScrollViewHolder, i: Int) {
        val attachment = attachments[i]
        val url = if (attachment.isVideo) attachment.thumbnail else attachment.fileName
        val needFlatMediaFile = lastSelectedPosition == i
        // Every holder receives the whole attachment list and the fixed mediaFileDimension along
        // with its own index.
        galleryScrollViewHolder.bind(i, url, menuController, mediaFileDimension, attachments, needFlatMediaFile)
    }

    override fun getItemCount(): Int {
        return attachments.size
    }

    fun setAttachments(attachments: List<ServerAttachment>?) {
        // A null list, or a list of zero or one item, throws IllegalArgumentException before the
        // current content is touched.
        if (attachments == null || attachments.size <= 1) {
            throw IllegalArgumentException("images must be not null and more than 1")
        }
        this.attachments.clear()
        this.attachments.addAll(attachments)
        notifyDataSetChanged()
    }

    fun setMenuController(menuController: MenuController) {
        this.menuController = menuController
    }

    fun resetState() {
        lastSelectedPosition = 0
    }

    internal fun updateItemByPosition(position: Int) {
        // Selecting the current item again does nothing. Otherwise every row is rebound. The new
        // index is stored after notifyDataSetChanged, but the rebind only happens at the next
        // layout pass, so the rebinding already sees the new value.
        if (lastSelectedPosition == position) {
            return
        }
        notifyDataSetChanged()
        lastSelectedPosition = position
    }

}
