/*
 * Shows one social link icon, loaded through the shared image downloader, tints its background
 * shape with the brand color, and opens the link's URL when tapped.
 */
package com.ralvevex.app3677.recycler.holder.about

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.base.BaseContract
import com.ralvevex.app3677.model.about.SocialLink
import com.ralvevex.app3677.util.openUrl
import com.ralvevex.app3677.util.extension.android.colorizeBackgroundShape

class ItemSocialLinkViewHolder(itemView: View,
                               private val baseContract: BaseContract) : RecyclerView.ViewHolder(itemView) {

    private val socialLinkIv: ImageView = itemView.findViewById(R.id.social_link_iv)

    fun bind(socialAccount: SocialLink) {
        // The placeholder drawable fills the icon while the download is pending or when it fails.
        baseContract.imageDownloader.downloadSimpleImage(socialAccount.iconPath, R.drawable.ic_social_placeholder, socialLinkIv)
        socialLinkIv.colorizeBackgroundShape(baseContract.brandColor)
        // Uses the view's own context, so the URL opens from wherever the list is shown.
        socialLinkIv.setOnClickListener { openUrl(socialLinkIv.context, socialAccount.url) }
    }
}
