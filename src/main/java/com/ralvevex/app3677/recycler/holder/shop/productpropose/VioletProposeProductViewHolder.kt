/*
 * Adds a discount badge to the base proposed-product row. The base bind runs first and fills the
 * image, name and prices. The badge is then either filled from the DISCOUNT_BADGE_PLACEHOLDER
 * string with the discount as an Int, or hidden.
 */
package com.ralvevex.app3677.recycler.holder.shop.productpropose

import android.view.View
import android.widget.TextView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.shop.productdetails.additionalproduct.AdditionalProduct
import com.ralvevex.app3677.model.shop.productdetails.baseproductmodel.lowestPriceDimension
import com.ralvevex.app3677.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app3677.util.extension.android.setVisible

class VioletProposeProductViewHolder(
                            itemView: View,
                    val menuController: MenuController) : BaseProposeProductViewHolder(itemView, menuController) {

    override fun bind(model: AdditionalProduct) {
        with(itemView) {
            super.bind(model)
            // With dimensions, the discount comes from the dimension that lowestPriceDimension
            // returns for the current currency id. The badge is hidden when that is null or not
            // discounted.
            if (model.hasAnyDimension) {
                val lowestPriceDimension: Dimension? = model.lowestPriceDimension(menuController.currency.id)
                if (lowestPriceDimension != null) {
                    if (lowestPriceDimension.isDiscounted) {
                        showDiscountView(lowestPriceDimension.discount.toInt(), findViewById(R.id.discountBadgeView))
                    } else findViewById<TextView>(R.id.discountBadgeView).setVisible(false)
                } else findViewById<TextView>(R.id.discountBadgeView).setVisible(false)
            } else {
                // Without dimensions, the product's own isDiscounted flag and discount decide the
                // badge.
                if (model.isDiscounted) {
                    showDiscountView(model.discount.toInt(), findViewById(R.id.discountBadgeView))
                } else findViewById<TextView>(R.id.discountBadgeView).setVisible(false)
            }
        }
    }

    private fun showDiscountView(discount: Int, discountBadgeView: TextView) {
        discountBadgeView.setVisible(true)
        discountBadgeView.text = discountBadgeView.context.getString(R.string.DISCOUNT_BADGE_PLACEHOLDER, discount)
    }
}
