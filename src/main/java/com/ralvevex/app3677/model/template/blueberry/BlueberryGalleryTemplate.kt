/*
 * Supplies the blueberry look of the gallery screens. It answers a fixed set of template hooks:
 * the label, icon and layout resources, the fragment to build for albums, album files, the pager
 * and comments, and the video seek bar style. Each method returns a new object or a constant
 * resource id and stores nothing, so the hooks can be called in any order.
 */
package com.ralvevex.app3677.model.template.blueberry

import android.content.Context

import androidx.core.content.ContextCompat

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.base.BaseContract
import com.ralvevex.app3677.fragment.comments.BlueberryCommentsFragment
import com.ralvevex.app3677.fragment.gallery.albums.BlueberryGalleryAlbumsFragment
import com.ralvevex.app3677.fragment.gallery.items.BlueberryGalleryFilesFragment
import com.ralvevex.app3677.fragment.gallery.pager.GalleryPagerFragmentEssential
import com.ralvevex.app3677.model.gallery.Album
import com.ralvevex.app3677.model.gallery.albumfile.AlbumFile
import com.ralvevex.app3677.model.template.abstracttemplate.AbstractGalleryTemplate
import com.ralvevex.app3677.view.videoplayer.PlayerViewStyle

class BlueberryGalleryTemplate : AbstractGalleryTemplate() {

    /**
     * Like and comment labels are plural resources, so callers must supply a count to get the
     * wording; the share label is a plain string.
     */
    override fun getLikeString() = R.plurals.LIKE

    override fun getShareString() = R.string.SHARE

    override fun getCommentsString() = R.plurals.COMMENT

    override fun createCommentsFragment(galleryItem: AlbumFile): BlueberryCommentsFragment {
        return BlueberryCommentsFragment.newInstance(galleryItem)
    }

    override fun createGalleryAlbumsFragment(): BlueberryGalleryAlbumsFragment {
        return BlueberryGalleryAlbumsFragment.newInstance()
    }

    override fun createGalleryFilesFragment(album: Album?): BlueberryGalleryFilesFragment {
        return BlueberryGalleryFilesFragment.newInstance(album)
    }

    override fun createGalleryPagerFragment(items: List<AlbumFile>, position: Int): GalleryPagerFragmentEssential {
        return GalleryPagerFragmentEssential.newInstance(items, position)
    }

    override fun getCommentDrawable() = R.drawable.ic_gallery_blueberry_comments

    override fun getFileLayoutId() = R.layout.item_gallery_photo_blueberry

    override fun getGalleryItemRes() = R.layout.item_gallery_album_blueberry

    /**
     * The played part of the seek bar takes the brand colour from baseContract, the buffered part
     * a fixed grey, and the scrubber a semi-transparent drawable.
     */
    override fun createVideoViewStyle(baseContract: BaseContract, context: Context): PlayerViewStyle {
        val seekBarPositionColor = baseContract.brandColor
        val seekBarBufferedPosition = ContextCompat.getColor(context, R.color.text_grey_500)
        // The non-null assertion throws NullPointerException here if getDrawable returns null,
        // rather than passing null into the style.
        val seekBarScrubberDrawable = ContextCompat.getDrawable(context, R.drawable.semi_transparent_time_bar_scrubber)!!
        return PlayerViewStyle(seekBarPositionColor, seekBarBufferedPosition, seekBarScrubberDrawable)
    }
}
