/*
 * Shows up to four attachment previews in fixed image slots and hides any slot that has no
 * attachment. setMenuController must be called before setAttachments, because setAttachments reads
 * the lateinit controller to download images and to navigate. Tapping a slot opens the full-screen
 * gallery over the whole list, starting at that slot's index.
 */
package com.ralvevex.app3677.view.collage

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.adapter.ToGeekFileConverter
import com.ralvevex.app3677.model.file.ServerAttachmentType
import com.ralvevex.app3677.model.serverattachment.ServerAttachment
import com.ralvevex.app3677.util.extension.android.inflateAndAttach
import com.ralvevex.app3677.util.extension.android.setVisible

class VioletCollageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), BaseCollageView {

    private val imageViews: Array<ImageView>
    private lateinit var menuController: MenuController

    init {
        inflateAndAttach(R.layout.violet_collage_view)
        imageViews = arrayOf(
            findViewById(R.id.imageView0),
            findViewById(R.id.imageView1),
            findViewById(R.id.imageView2),
            findViewById(R.id.imageView3)
        )
    }

    override fun setMenuController(menuController: MenuController) {
        this.menuController = menuController
    }

    override fun setAttachments(attachments: List<ServerAttachment>) {
        // A list of more than eight entries throws. Any entry past the fourth passes this check
        // but gets no slot in the loop below.
        if (attachments.size !in 0..8) {
            throw IllegalArgumentException("Unexpected items count: ${attachments.size}. Ony 2, 3 and 4 are supported.")
        }
        // Slot i shows attachment i. For example, three attachments make slots 0 to 2 visible and
        // hide slot 3.
        imageViews.forEachIndexed {i, view ->
            attachments.getOrNull(i)?.let { attach ->
                view.setVisible(true)
                menuController.imageDownloader.downloadArtyGeekImage(
                    view,
                    getRelevantImage(attach),
                    R.drawable.image_placeholder
                )
                view.setOnClickListener{
                    menuController.navigationController.goFullScreenGallery(view, ToGeekFileConverter().convert(attachments), i)
                }
            } ?: {
                view.setVisible(false)
            }.invoke()
        }
    }

    /**
     * Video and YouTube attachments are previewed by their thumbnail; every other type uses its
     * file name as the image source.
     */
    private fun getRelevantImage(attach : ServerAttachment) : String? {
        return when (attach.type) {
            ServerAttachmentType.VIDEO -> attach.thumbnail
            ServerAttachmentType.YOUTUBE -> attach.thumbnail
            else -> attach.fileName
        }
    }
}
