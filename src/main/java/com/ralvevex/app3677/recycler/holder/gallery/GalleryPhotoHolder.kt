/*
 * Binds one album file to a grid cell with a preview image and a play overlay. With an explicit
 * size, the cell height is set and the image is downloaded resized. Otherwise it is downloaded at
 * its own size. Clicks report the holder's position to the caller.
 */
package com.ralvevex.app3677.recycler.holder.gallery

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.component.network.ImageDownloader
import com.ralvevex.app3677.model.gallery.AlbumFileType
import com.ralvevex.app3677.model.gallery.albumfile.AlbumFile
import com.ralvevex.app3677.model.gallery.albumfile.previewImage
import com.ralvevex.app3677.util.extension.android.setVisible

class GalleryPhotoHolder(
        val root: View,
        private val imageDownloader: ImageDownloader,
        private val onItemClickListener: (Int) -> Unit
) : RecyclerView.ViewHolder(root) {
    private val imageView = root.findViewById<ImageView>(R.id.imageView)
    private val play: ImageView = root.findViewById(R.id.play)

    fun bind(album: AlbumFile, itemSize: ViewGroup.LayoutParams? = null) {
        if (itemSize != null) {
            // Only the height is forced. The width stays whatever the parent layout gives the
            // cell.
            root.layoutParams.height = itemSize.height
            imageDownloader.downloadResizedArtyGeekImage(
                    album.previewImage(),
                    R.drawable.image_placeholder,
                    itemSize.width,
                    itemSize.height,
                    imageView)
        } else {
            imageDownloader.downloadArtyGeekImage(
                    imageView,
                    album.previewImage(),
                    R.drawable.image_placeholder)
        }

        // The overlay marks entries that play rather than just display: videos and URLs.
        play.setVisible(album.type == AlbumFileType.VIDEO || album.type == AlbumFileType.URL)
        // The position is read when the click happens, not at bind time, so it follows later moves
        // in the adapter.
        imageView.setOnClickListener { onItemClickListener(adapterPosition) }
        imageView.transitionName = album.previewImage()
    }
}
