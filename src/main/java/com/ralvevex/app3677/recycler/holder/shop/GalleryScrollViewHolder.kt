/*
 * Lays out one square tile of a product media gallery and highlights the selected tile. bind sizes
 * the outer frame to mediaFileDimension and fits a smaller card inside it. It then loads the image
 * and animates the card up to full size when selected, or back to normal size and half transparent
 * when not. A tap opens the full screen gallery.
 */
package com.ralvevex.app3677.recycler.holder.shop

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.adapter.ToGeekFileConverter
import com.ralvevex.app3677.model.serverattachment.ServerAttachment
import com.ralvevex.app3677.model.serverattachment.isVideo
import com.ralvevex.app3677.util.extension.android.setVisible

class GalleryScrollViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        private const val CARD_SCALE_RATIO = 0.9f
    }

    private val image = itemView.findViewById<ImageView>(R.id.image)
    private val frameContainer = itemView.findViewById<FrameLayout>(R.id.frame_container)
    private val card = itemView.findViewById<CardView>(R.id.card)
    private val playBtn: ImageView = itemView.findViewById(R.id.play_btn)

    fun bind(position: Int, imageName: String?, menuController: MenuController,
             mediaFileDimension: Int, attachments: MutableList<ServerAttachment>, isSelected: Boolean) {
        playBtn.setVisible(attachments[position].isVideo())
        frameContainer.layoutParams.apply {
            height = mediaFileDimension
            width = mediaFileDimension
        }
        // With mediaFileDimension 200 the card is 180 square and pivoted at (90, 180), its bottom
        // centre, so scaling by 1 / 0.9 grows it back to 200 upward and sideways while its bottom
        // edge stays fixed.
        val cardSideSize: Float = mediaFileDimension * CARD_SCALE_RATIO
        card.pivotX = cardSideSize / 2
        card.pivotY = cardSideSize
        card.layoutParams.apply {
            height = cardSideSize.toInt()
            width = cardSideSize.toInt()
        }
        menuController.imageDownloader.downloadArtyGeekImage(image, imageName, R.drawable.image_placeholder)
        // A selected card grows back to the full frame size
        if (isSelected) card.animate().scaleX(1 / CARD_SCALE_RATIO).scaleY(1 / CARD_SCALE_RATIO).alpha(1f).start() else card.animate().scaleX(1f).scaleY(1f).alpha(0.5f).start()

        // The tap passes the whole converted attachment list together with this position, so the
        // gallery can open at this item.
        image.setOnClickListener {
            menuController.navigationController.goFullScreenGallery(image, ToGeekFileConverter().convert(attachments), position)
        }
    }

}
