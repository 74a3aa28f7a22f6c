/*
 * Shows a section's attachments either as one image or as a swipeable pager, depending on how many
 * files the attachments convert into. initSectionPhotos converts them, then picks one of three
 * visibility states through the protected hide methods, which subclasses extend under @CallSuper
 * to toggle their own page indicators. The shared files list backs every route into the
 * full-screen gallery: the single-image click, the pager click and the photo clicks that
 * PhotosAdapter reports back through onPhotoClicked.
 */
package com.ralvevex.app3677.recycler.holder.page.itemsingle

import android.view.View
import android.widget.ImageView

import androidx.annotation.CallSuper
import androidx.viewpager.widget.ViewPager

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.adapter.PhotosAdapter
import com.ralvevex.app3677.model.adapter.ToGeekFileConverter
import com.ralvevex.app3677.model.addon.TabSectionsItem
import com.ralvevex.app3677.model.file.geekFile.GeekFile
import com.ralvevex.app3677.model.file.geekFile.isVideoFile
import com.ralvevex.app3677.recycler.holder.page.BaseSectionViewHolder
import com.ralvevex.app3677.util.extension.android.setVisible

abstract class BaseItemSinglePageViewHolder(itemView: View, menuController: MenuController)
    : BaseSectionViewHolder(itemView, menuController), PhotosAdapter.OnPhotoClickedListener {

    private val singleIv = itemView.findViewById<ImageView>(R.id.single_image_view)
    protected val sectionPhotoVp: ViewPager = itemView.findViewById<ViewPager>(R.id.section_photos_view_pager)!!
    private val playBtn = itemView.findViewById<ImageView>(R.id.play_btn)
    /**
     * Replaced on each bind, and the click listeners set in init read this property at click time,
     * so they always see the latest list.
     */
    protected var files = ArrayList<GeekFile>()

    init {
        singleIv.setOnClickListener {
            menuController.navigationController.goFullScreenGallery(singleIv, files, 0)
        }
    }

    override fun initSectionPhotos(sectionItem: TabSectionsItem) {
        files = ToGeekFileConverter().convert(sectionItem.attachments)
        if (files.any()) {
            // Example: one attachment loads singleIv by image name and shows the play button only
            // for a video; three attachments hide the image and build a pager; none hides all
            // views.
            if (files.size == 1) {
                hideViewPager()
                files.first().let {
                    menuController.imageDownloader.downloadArtyGeekImage(singleIv, it.getImageName())
                    playBtn.setVisible(it.isVideoFile())
                }
            } else {
                hideImageView()
                setupViewPager()
            }
        } else {
            hideAllImageViews()
        }
    }

    @CallSuper
    protected open fun hideAllImageViews() {
        singleIv.setVisible(false)
        playBtn.setVisible(false)
        sectionPhotoVp.setVisible(false)
    }

    @CallSuper
    protected open fun hideViewPager() {
        singleIv.setVisible(true)
        sectionPhotoVp.setVisible(false)
    }

    @CallSuper
    protected open fun hideImageView() {
        singleIv.setVisible(false)
        playBtn.setVisible(false)
        sectionPhotoVp.setVisible(true)
    }

    @CallSuper
    protected open fun setupViewPager() {
        val adapter = PhotosAdapter(sectionPhotoVp, files, this, menuController)
        sectionPhotoVp.adapter = adapter
        // Starts each bind on the first page, so the position index passed to the gallery on a
        // pager click matches the new files list.
        sectionPhotoVp.currentItem = 0
        sectionPhotoVp.setOnClickListener {
            menuController.navigationController.goFullScreenGallery(null, files, sectionPhotoVp.currentItem)
        }
        adapter.showPlayButtonAnimation()
    }

    override fun onPhotoClicked(sharedImage: ImageView, position: Int) {
        menuController.navigationController.goFullScreenGallery(sharedImage, files, position)
    }
}
