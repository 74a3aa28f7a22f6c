/*
 * Inflates its layout and keeps the photo, like and play views. On bindModel it loads the item's
 * preview image through menuController's image downloader with a placeholder, and shows the play
 * mark only for videos. It also installs a click handler that chooses a full-screen screen or an
 * external viewer by the item's type.
 */
package com.ralvevex.app3677.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.gallery.AlbumFileType
import com.ralvevex.app3677.model.gallery.albumfile.AlbumFile
import com.ralvevex.app3677.model.gallery.albumfile.previewImage
import com.ralvevex.app3677.util.extension.android.setVisible

/**
 * The gallery item on top of its comments: its photo, or its video's preview with a play mark. A tap
 * opens it full screen. menuController is set before bindModel.
 */
class CommentGalleryView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Reading it in bindModel before it is set throws UninitializedPropertyAccessException.
     */
    lateinit var menuController: MenuController

    /**
     * Public and never changed here, so other code can run the like animation over the photo.
     */
    val animatedLikeView: ImageView
    private val photoView: ImageView
    private val playView: View

    init {
        orientation = VERTICAL
        inflate(context, R.layout.comment_gallery_layout, this)
        photoView = findViewById(R.id.photo)
        animatedLikeView = findViewById(R.id.animated_like)
        playView = findViewById(R.id.play)
    }

    fun bindModel(galleryItem: AlbumFile) {
        menuController.imageDownloader.downloadArtyGeekImage(photoView, galleryItem.previewImage(), R.drawable.image_placeholder)
        playView.setVisible(galleryItem.type == AlbumFileType.VIDEO)
        // Each bind replaces the listener, which keeps the item it was bound with.
        photoView.setOnClickListener {
            // Without a file name nothing opens, not even a YouTube link.
            val fileName = galleryItem.fileName ?: return@setOnClickListener
            when (galleryItem.type) {
                AlbumFileType.VIDEO ->
                    menuController.navigationController.goVideoFullScreen(photoView, galleryItem.thumbnail, fileName)
                AlbumFileType.IMAGE ->
                    menuController.navigationController.goImageFullScreen(photoView, fileName)
                else -> galleryItem.youTubeUrl?.let { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
            }
        }
    }
}
