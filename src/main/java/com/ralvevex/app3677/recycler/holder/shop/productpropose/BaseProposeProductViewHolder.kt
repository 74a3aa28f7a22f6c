/*
 * Binds one proposed AdditionalProduct into a list row. The constructor looks up the image, name
 * and three price views once. bind stores the model, passes its picture and a placeholder to the
 * menu controller's image downloader, and sets the name. It then hands the hidden-prices setting,
 * the valid currency and the price views to showListProductPrices. A tap on the row opens the
 * details of the product bound last, so bind must run before the row can be tapped. Subclasses
 * that override bind must call super, as @CallSuper requires.
 */
package com.ralvevex.app3677.recycler.holder.shop.productpropose

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.component.network.ImageDownloader
import com.ralvevex.app3677.model.shop.productdetails.additionalproduct.AdditionalProduct
import com.ralvevex.app3677.model.shop.productdetails.additionalproduct.productPicture
import com.ralvevex.app3677.recycler.util.getValidCurrency
import com.ralvevex.app3677.recycler.util.showListProductPrices

abstract class BaseProposeProductViewHolder(root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    private val proposedIv: ImageView = root.findViewById(R.id.proposedIv)
    private val propositionNameTv: TextView = root.findViewById(R.id.propositionNameTv)
    private val startFromLabelTv: TextView = root.findViewById(R.id.startFromLabelTv)
    private val propositionPriceTv: TextView = root.findViewById(R.id.propositionPriceTv)
    private val propositionOldPriceTv: TextView = root.findViewById(R.id.propositionOldPriceTv)

    /**
     * Set only in bind; a tap before the first bind reads it uninitialized and throws.
     */
    private lateinit var additionalProduct: AdditionalProduct
    private val imageDownloader: ImageDownloader = menuController.imageDownloader

    init {
        root.setOnClickListener { menuController.navigationController.goProductDetails(additionalProduct.productId) }
    }

    @CallSuper
    open fun bind(model: AdditionalProduct) {
        with(itemView) {
            additionalProduct = model
            imageDownloader.downloadArtyGeekImage(proposedIv, model.productPicture(), R.drawable.image_placeholder)
            propositionNameTv.text = model.productName
            val validCurrency = getValidCurrency(menuController)
            showListProductPrices(menuController.appConfigStorage.appSettings.isPricesHidden,
                    model, validCurrency, startFromLabelTv, propositionPriceTv, propositionOldPriceTv)
        }
    }
}
