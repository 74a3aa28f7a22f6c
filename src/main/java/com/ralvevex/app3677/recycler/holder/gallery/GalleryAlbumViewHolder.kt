/*
 * Binds one Album to a list row: its name, a pluralised photo count and a preview image loaded
 * with a placeholder. Tapping the row opens that album through the navigation controller.
 */
package com.ralvevex.app3677.recycler.holder.gallery

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.gallery.Album
import com.ralvevex.app3677.util.extension.android.optionalView
import com.ralvevex.app3677.util.extension.android.view

class GalleryAlbumViewHolder(root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root) {
    val title by view<TextView>(R.id.album_title)
    val photosCount by optionalView<TextView>(R.id.photos_count)
    val albumImage by view<ImageView>(R.id.album_preview)
    val root by view<View>(R.id.root)

    fun bind(album: Album) {
        title.text = album.name
        // The quantity picks the plural form and also fills in the number. When the layout has no
        // count view, nothing is set.
        photosCount?.text = root.resources.getQuantityString(R.plurals.PHOTO, album.itemsCount, album.itemsCount)
        menuController.imageDownloader.downloadArtyGeekImage(albumImage, album.imageName, R.drawable.image_placeholder)
        root.setOnClickListener {
            menuController.navigationController.goGalleryAlbum(album)
        }
    }
}
