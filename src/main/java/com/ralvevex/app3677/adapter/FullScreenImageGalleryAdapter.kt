/*
 * Builds one full-screen pager page for each file in the list, choosing the fragment from the
 * file's attachment type. A local video gets a player fragment, YouTube and Youku links get the
 * hosting fragment, and every other type is shown as an image. A fragment is created each time
 * getItem is called for a position.
 */
package com.ralvevex.app3677.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.ralvevex.app3677.activity.base.BaseContract
import com.ralvevex.app3677.fragment.gallery.FullscreenGalleryImageFragment
import com.ralvevex.app3677.fragment.gallery.FullscreenGalleryVideoHostingFragment
import com.ralvevex.app3677.fragment.gallery.fullscreengalleryvideo.FullscreenGalleryVideoFragment
import com.ralvevex.app3677.model.file.ServerAttachmentType
import com.ralvevex.app3677.model.file.geekFile.GeekFile

class FullScreenImageGalleryAdapter(fragmentManager: FragmentManager,
                                    private val mFiles: List<GeekFile>,
                                    private val mBaseContract: BaseContract) :
        FragmentStatePagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment = createFragment(mFiles[position])

    override fun getCount(): Int = mFiles.size

    /**
     * The non-null assertions throw if the file's type is null, or if the url (for hosted video)
     * or imageName (for images) that its branch needs is missing.
     */
    private fun createFragment(attachment: GeekFile): Fragment = when (attachment.type!!) {
        ServerAttachmentType.VIDEO -> FullscreenGalleryVideoFragment.newInstance(attachment)

        ServerAttachmentType.YOUTUBE,
        ServerAttachmentType.YOUKU -> FullscreenGalleryVideoHostingFragment
            .newInstance(attachment.url!!, attachment.type!!)

        else -> FullscreenGalleryImageFragment.newInstance(attachment.imageName!!)
    }
}
