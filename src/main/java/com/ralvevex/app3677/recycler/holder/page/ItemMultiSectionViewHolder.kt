/*
 * Section row whose photo area shows a preview image with an optional video badge and opens a
 * full-screen gallery when tapped. The base binding supplies the title, the description, sharing
 * and the buttons, and this class only decides the photo area from imagePreview and the item's
 * attachments.
 */
package com.ralvevex.app3677.recycler.holder.page

import android.view.View
import android.widget.ImageView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.adapter.ToGeekFileConverter
import com.ralvevex.app3677.model.addon.TabSectionsItem
import com.ralvevex.app3677.model.file.ServerAttachmentType
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.view.PlaceholderCardView

class ItemMultiSectionViewHolder(itemView: View, menuController: MenuController)
    : BaseSectionViewHolder(itemView, menuController) {

    internal val multiSectionIv = itemView.findViewById<ImageView>(R.id.multi_section_iv)
    private val multiSectionImageCv = itemView.findViewById<PlaceholderCardView>(R.id.multi_section_image_cv)
    private val videoIcon = itemView.findViewById<View>(R.id.video_icon)

    override fun initSectionPhotos(sectionItem: TabSectionsItem) {
        val fileUrl = sectionItem.imagePreview
        // A null or empty preview hides the whole card, and the attachments are then not converted
        // at all.
        if (!fileUrl.isNullOrEmpty()) {
            val files = ToGeekFileConverter().convert(sectionItem.attachments)
            // Only the first converted file decides the badge: VIDEO or YOUTUBE shows it, and any
            // other type hides it, as does null when there are no files.
            val serverAttachmentType = files.firstOrNull()?.type
            when(serverAttachmentType) {
                ServerAttachmentType.VIDEO,
                ServerAttachmentType.YOUTUBE -> videoIcon.setVisible(true)
                else -> videoIcon.setVisible(false)
            }
            multiSectionImageCv.setVisible(true)
            multiSectionIv.setVisible(true)
            // The gallery receives every converted file and opens at index 0.
            multiSectionIv.setOnClickListener {
                menuController.navigationController
                        .goFullScreenGallery(multiSectionIv, files, 0)
            }
            menuController.imageDownloader.downloadArtyGeekImage(multiSectionIv, fileUrl)
        } else {
            multiSectionImageCv.setVisible(false)
        }
    }
}
