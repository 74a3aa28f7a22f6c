/*
 * Supplies the violet resources and screens for the gallery. These are layout, icon and string
 * resource ids, a player style, and factories for the albums list, one album's files, the comments
 * screen and a pager fragment. Each factory passes its arguments straight to the fragment's
 * newInstance.
 */
package com.ralvevex.app3677.model.template.violet

import android.content.Context

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.base.BaseContract
import com.ralvevex.app3677.fragment.comments.VioletCommentsFragment
import com.ralvevex.app3677.fragment.gallery.albums.VioletGalleryAlbumsFragment
import com.ralvevex.app3677.fragment.gallery.items.VioletGalleryFilesFragment
import com.ralvevex.app3677.fragment.gallery.pager.GalleryPagerFragmentViolet
import com.ralvevex.app3677.model.gallery.Album
import com.ralvevex.app3677.model.gallery.albumfile.AlbumFile
import com.ralvevex.app3677.model.template.abstracttemplate.AbstractGalleryTemplate
import com.ralvevex.app3677.view.videoplayer.PlayerViewStyle

class VioletGalleryTemplate : AbstractGalleryTemplate() {

    @DrawableRes
    override fun getCommentDrawable() = R.drawable.ic_gallery_blueberry_comments

    override fun getGalleryItemRes(): Int = R.layout.item_gallery_album_violet

    override fun getFileLayoutId(): Int = R.layout.item_gallery_photo_violet

    /**
     * Like and comment return plural resource ids, so the caller must choose a form by count;
     * share returns a plain string id.
     */
    override fun getLikeString() = R.plurals.LIKE

    override fun getCommentsString() = R.plurals.COMMENT

    override fun getShareString() = R.string.SHARE

    /**
     * Built the same way as the feed template's player style: the brand color twice and the
     * scrubber drawable, with !! throwing if that drawable cannot be loaded.
     */
    override fun createVideoViewStyle(baseContract: BaseContract, context: Context): PlayerViewStyle {
        return PlayerViewStyle(baseContract.brandColor, baseContract.brandColor,
            ContextCompat.getDrawable(context, R.drawable.outline_time_bar_scrubber)!!)
    }

    override fun createGalleryAlbumsFragment(): VioletGalleryAlbumsFragment {
        return VioletGalleryAlbumsFragment.newInstance()
    }

    override fun createCommentsFragment(galleryItem: AlbumFile): VioletCommentsFragment {
        return VioletCommentsFragment.newInstance(galleryItem)
    }

    /**
     * album may be null and is forwarded as is; the files fragment decides what a null album
     * shows.
     */
    override fun createGalleryFilesFragment(album: Album?): VioletGalleryFilesFragment {
        return VioletGalleryFilesFragment.newInstance(album)
    }

    /**
     * position is passed with the list unchecked, so it needs to be a valid index into items.
     */
    override fun createGalleryPagerFragment(items: List<AlbumFile>, position: Int): GalleryPagerFragmentViolet {
        return GalleryPagerFragmentViolet.newInstance(items, position)
    }
}
