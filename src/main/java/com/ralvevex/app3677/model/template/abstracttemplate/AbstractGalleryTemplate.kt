/*
 * Defines what a gallery template supplies: fragments for albums, an album's files, a pager over
 * files and comments on a file, plus layout, string and drawable ids and a video player style.
 */
package com.ralvevex.app3677.model.template.abstracttemplate

import android.content.Context

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

import com.ralvevex.app3677.activity.base.BaseContract
import com.ralvevex.app3677.fragment.comments.BaseCommentsFragment
import com.ralvevex.app3677.fragment.gallery.items.BaseGalleryFilesFragment
import com.ralvevex.app3677.fragment.gallery.pager.BaseGalleryPagerFragment
import com.ralvevex.app3677.model.gallery.Album
import com.ralvevex.app3677.model.gallery.albumfile.AlbumFile
import com.ralvevex.app3677.view.videoplayer.PlayerViewStyle

abstract class AbstractGalleryTemplate {

    @LayoutRes
    abstract fun getGalleryItemRes(): Int

    abstract fun createGalleryAlbumsFragment(): Fragment

    /**
     * Album is nullable, so implementations must also build a files fragment when no album is
     * given.
     */
    abstract fun createGalleryFilesFragment(album: Album?): BaseGalleryFilesFragment

    /**
     * Receives the whole file list and a starting position instead of a single file.
     */
    abstract fun createGalleryPagerFragment(files: List<AlbumFile>, position: Int): BaseGalleryPagerFragment

    @LayoutRes
    abstract fun getFileLayoutId(): Int

    /**
     * These three label getters may return null, and callers must check before resolving them.
     * Comments and likes are plural resources picked by count, while share is a plain string.
     */
    @PluralsRes
    abstract fun getCommentsString(): Int?

    @PluralsRes
    abstract fun getLikeString(): Int?

    @StringRes
    abstract fun getShareString(): Int?

    @DrawableRes
    abstract fun getCommentDrawable(): Int

    abstract fun createCommentsFragment(galleryItem: AlbumFile): BaseCommentsFragment

    abstract fun createVideoViewStyle(contract: BaseContract, context: Context): PlayerViewStyle
}
