/*
 * Adds a category image to the base category row. bind runs the base binding first, then asks the
 * menu's image downloader to load category.imageName into the preview view, with a placeholder
 * that each subclass supplies.
 */
package com.ralvevex.app3677.recycler.holder.shop.category

import android.view.View
import android.widget.ImageView

import androidx.annotation.DrawableRes

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.shop.ShopCategoryModel

abstract class BaseShopImageCategoryViewHolder(itemView: View, menuController: MenuController)
    : BaseShopCategoryViewHolder(itemView, menuController) {

    private val categoryPreviewImage: ImageView = itemView.findViewById(R.id.category_image_iv)

    override fun bind(category: ShopCategoryModel) {
        super.bind(category)
        menuController.imageDownloader
            .downloadArtyGeekCenterCropImageWithCenterInsidePlaceholder(category.imageName, placeholderDrawable, categoryPreviewImage)
    }

    /**
     * The annotation lets lint check that overrides return a drawable resource id.
     */
    @get:DrawableRes
    abstract val placeholderDrawable: Int
}
