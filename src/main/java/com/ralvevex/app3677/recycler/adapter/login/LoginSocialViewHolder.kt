/*
 * Binds one login option to an icon button. An active option gets the template's background and an
 * inactive one gets a fixed colour from resources. The option's icon is downloaded into the same
 * view with a placeholder drawable. Tapping the icon hands the bound option to the listener
 * supplied by the adapter.
 */
package com.ralvevex.app3677.recycler.adapter.login

import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.base.BaseContract
import com.ralvevex.app3677.model.network.LoginTypeModel
import com.ralvevex.app3677.util.extension.android.colorizeBackgroundShape

class LoginSocialViewHolder(itemView: View,
                            private val baseContract: BaseContract,
                            listener: (LoginTypeModel) -> Unit) : RecyclerView.ViewHolder(itemView) {

    private val socialLoginIv: ImageView = itemView.findViewById(R.id.socialLoginIv)
    private val itemListener: (LoginTypeModel) -> Unit = listener

    fun bind(loginTypesModel: LoginTypeModel) {
        loadBackground(loginTypesModel.isActive)
        loadSocialLogo(loginTypesModel.iconPath)

        // The click listener is replaced on each bind, so a recycled holder reports the option it
        // currently shows.
        socialLoginIv.setOnClickListener { itemListener.invoke(loginTypesModel) }
    }

    private fun loadBackground(active: Boolean) {
        if (active) {
            baseContract.mainTemplate.loadViewBackground(socialLoginIv, baseContract)
        } else {
            socialLoginIv.colorizeBackgroundShape(ContextCompat.getColor(socialLoginIv.context, R.color.social_icon_inactive_bg))
        }
    }

    private fun loadSocialLogo(iconPath: String) {
        baseContract.imageDownloader.downloadSimpleImage(iconPath, R.drawable.ic_social_placeholder, socialLoginIv)
    }
}
