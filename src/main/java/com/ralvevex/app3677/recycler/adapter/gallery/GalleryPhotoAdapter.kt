/*
 * Shows album files as a photo grid in which each item can carry its own layout params. setItems
 * swaps the whole content, and the optional size list must line up index by index with the files,
 * because binding looks up the size at the same position. Holders get the controller's image
 * downloader and the click callback that takes an Int.
 */
package com.ralvevex.app3677.recycler.adapter.gallery

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.UiThread
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.gallery.albumfile.AlbumFile
import com.ralvevex.app3677.recycler.holder.gallery.GalleryPhotoHolder

class GalleryPhotoAdapter(private val menuController: MenuController,
                          private val onItemClickListener: (Int) -> Unit) : RecyclerView.Adapter<GalleryPhotoHolder>() {

    private val albumFiles: MutableList<AlbumFile> = ArrayList()
    /**
     * Null means holders are bound with no size. When it is set, it has one entry per file.
     */
    private var itemSizes: List<ViewGroup.LayoutParams?>? = null


    override fun getItemCount(): Int = this.albumFiles.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryPhotoHolder {
        val view = LayoutInflater.from(parent.context).inflate(this.menuController.galleryTemplate.getFileLayoutId()
                , parent, false)
        val imageDownloader = this.menuController.imageDownloader
        return GalleryPhotoHolder(view, imageDownloader, this.onItemClickListener)
    }

    override fun onBindViewHolder(holder: GalleryPhotoHolder, position: Int) {
        val file = this.albumFiles[position]
        holder.bind(file, this.itemSizes?.get(position))
    }

    /**
     * Uses the file's id widened to Long.
     */
    override fun getItemId(position: Int): Long {
        return this.albumFiles[position].id.toLong()
    }

    @UiThread
    fun setItems(albumFiles: List<AlbumFile>, itemSizes: List<ViewGroup.LayoutParams?>?) {
        // Runs before anything is stored, so a mismatch throws and leaves the old items and sizes
        // untouched.
        validateItemsSizes(albumFiles, itemSizes)
        this.itemSizes = itemSizes

        val aFiles = this.albumFiles
        // The old count is read before clearing so that the removal notice covers exactly the rows
        // that were shown; for example, 12 old and 8 new files send remove(0, 12) and then
        // insert(0, 8).
        val itemRemovedCount = aFiles.size
        aFiles.clear()
        aFiles.addAll(albumFiles)
        notifyItemRangeRemoved(0, itemRemovedCount)
        // All old items are gone, so the new ones start at the first position
        notifyItemRangeInserted(0, albumFiles.size)
    }

    /**
     * A null size list is allowed and skips the check; otherwise the counts must match or require
     * throws IllegalArgumentException.
     */
    private fun validateItemsSizes(albumFiles: List<AlbumFile>, itemSizes: List<ViewGroup.LayoutParams?>?) {
        itemSizes?.let {
            val size = itemSizes.size
            require(albumFiles.size == size) { "itemSizes.size=$size must be the same as albumFiles.size=${albumFiles.size}" }
        }
    }
}
