/*
 * Supplies pages of album files to a RecyclerView, each page inflated from one fixed layout
 * resource. The zoom and load callbacks are passed unchanged into every holder it creates.
 */
package com.ralvevex.app3677.recycler.adapter.gallery

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.gallery.albumfile.AlbumFile
import com.ralvevex.app3677.recycler.holder.gallery.GalleryPagerViewHolder
import com.ralvevex.app3677.util.extension.android.inflate

class GalleryPagerAdapter(private val menuController: MenuController,
                          private val onImageZoomListener: (Boolean) -> Unit,
                          private val onImageLoadedListener: (Boolean) -> Unit)
    : RecyclerView.Adapter<GalleryPagerViewHolder>() {

    private val items: MutableList<AlbumFile> = ArrayList()

    override fun getItemCount(): Int = this.items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryPagerViewHolder {
        return GalleryPagerViewHolder(parent.inflate(R.layout.item_gallery_pager), this.menuController, this.onImageZoomListener
                , this.onImageLoadedListener)
    }

    override fun onBindViewHolder(holder: GalleryPagerViewHolder, position: Int) {
        holder.bind(this.items[position])
    }

    /**
     * Always replaces and never appends: the old files are dropped before the new ones go in, and
     * the whole list is then redrawn.
     */
    fun addAll(newItems: List<AlbumFile>) {
        val items = this.items
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }
}
