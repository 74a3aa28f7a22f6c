/*
 * Lists gallery albums in a RecyclerView from an internal list that callers fill through
 * updateList. The item layout comes from the gallery template, and each holder gets the menu
 * controller so it can bind an album.
 */
package com.ralvevex.app3677.recycler.adapter.gallery

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.gallery.Album
import com.ralvevex.app3677.model.template.abstracttemplate.AbstractGalleryTemplate
import com.ralvevex.app3677.recycler.holder.gallery.GalleryAlbumViewHolder
import com.ralvevex.app3677.util.extension.isEmptyOrNullCollection

class GalleryAlbumAdapter(private val menuController: MenuController) : RecyclerView.Adapter<GalleryAlbumViewHolder>() {

    private val items: MutableList<Album> = ArrayList()
    /**
     * Captured once at construction, so a later change to the controller's template does not reach
     * this adapter.
     */
    private val galleryTemplate: AbstractGalleryTemplate = menuController.galleryTemplate


    override fun getItemCount(): Int = this.items.size


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryAlbumViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(this.galleryTemplate.getGalleryItemRes(), parent, false)
        return GalleryAlbumViewHolder(view, this.menuController)
    }

    fun isEmpty(): Boolean {
        return isEmptyOrNullCollection(this.items)
    }

    override fun onBindViewHolder(holder: GalleryAlbumViewHolder, position: Int) {
        holder.bind(this.items[position])
    }

    /**
     * With pagination false the list is replaced, otherwise the albums are appended; for example,
     * 20 held plus 10 new gives 30 when paginating and 10 when not. The return value is the
     * adapter's own live list, not a copy, after a full redraw.
     */
    fun updateList(albums: List<Album>, pagination: Boolean): List<Album> {
        val items = this.items
        if (!pagination) items.clear()
        items.addAll(albums)
        notifyDataSetChanged()
        return items
    }
}
