/*
 * Supplies the Substance look of the gallery to code that works against AbstractGalleryTemplate.
 * It builds the albums, files, pager and comments fragments, passing on the album, file list and
 * start position it receives. It also returns the row layouts, the comment icon and a video player
 * style built from the brand color. The like, share and comment label methods return null.
 */
package com.ralvevex.app3677.model.template.substance

import android.content.Context

import androidx.core.content.ContextCompat

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.base.BaseContract
import com.ralvevex.app3677.fragment.comments.SubstanceCommentsFragment
import com.ralvevex.app3677.fragment.gallery.albums.SubstanceGalleryAlbumsFragment
import com.ralvevex.app3677.fragment.gallery.items.SubstanceGalleryFilesFragment
import com.ralvevex.app3677.fragment.gallery.pager.GalleryPagerFragmentSubstance
import com.ralvevex.app3677.model.gallery.Album
import com.ralvevex.app3677.model.gallery.albumfile.AlbumFile
import com.ralvevex.app3677.model.template.abstracttemplate.AbstractGalleryTemplate
import com.ralvevex.app3677.view.videoplayer.PlayerViewStyle

class SubstanceGalleryTemplate : AbstractGalleryTemplate() {

    /**
     * This builds the same player style as SubstanceFeedTemplate: the brand color, grey text and a
     * scrubber drawable, with !! throwing if the drawable is missing.
     */
    override fun createVideoViewStyle(baseContract: BaseContract, context: Context): PlayerViewStyle {
        return PlayerViewStyle(
                baseContract.brandColor,
                ContextCompat.getColor(context, R.color.text_grey_500),
                ContextCompat.getDrawable(context, R.drawable.semi_transparent_time_bar_scrubber)!!
        )
    }

    /**
     * The nullable Int? return type lets this template give no label; like, share and comments all
     * return null.
     */
    override fun getLikeString(): Int? {
        return null
    }

    override fun getShareString(): Int? {
        return null
    }

    override fun getCommentsString(): Int? {
        return null
    }

    override fun getGalleryItemRes(): Int {
        return R.layout.item_gallery_album_substance
    }

    /**
     * The expression body returns the photo row layout; its type is inferred as Int.
     */
    override fun getFileLayoutId() = R.layout.item_gallery_photo_substance

    override fun getCommentDrawable(): Int {
        return R.drawable.ic_gallery_substance_comments
    }

    /**
     * The comments fragment is the one the feed template uses, here built from an AlbumFile
     * instead of a FeedModel.
     */
    override fun createCommentsFragment(galleryItem: AlbumFile): SubstanceCommentsFragment {
        return SubstanceCommentsFragment.newInstance(galleryItem)
    }

    override fun createGalleryAlbumsFragment(): SubstanceGalleryAlbumsFragment {
        return SubstanceGalleryAlbumsFragment.newInstance()
    }

    /**
     * A null album is passed on unchanged to the files fragment.
     */
    override fun createGalleryFilesFragment(album: Album?): SubstanceGalleryFilesFragment {
        return SubstanceGalleryFilesFragment.newInstance(album)
    }

    /**
     * The list and start position are forwarded without a range check, so position must already
     * fall within items.
     */
    override fun createGalleryPagerFragment(items: List<AlbumFile>, position: Int): GalleryPagerFragmentSubstance {
        return GalleryPagerFragmentSubstance.newInstance(items, position)
    }
}
