/*
 * Base for product list rows. It shows or hides a discount badge, and subclasses fill in the rest
 * of the row. For a product with dimensions, only the first dimension's discount counts. Otherwise
 * the product's own discount is used.
 */
package com.ralvevex.app3677.recycler.holder.shop.productlist

import android.view.View
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3677.util.extension.android.setVisible

abstract class BaseProductListViewHolder(itemView: View, val menuController: MenuController)
    : RecyclerView.ViewHolder(itemView) {

    private val discountBadgeView = itemView.findViewById<TextView>(R.id.discountBadgeView)

    @CallSuper
    open fun bind(model: ProductModel) {
        showDiscountBadgeIfNeed(model, discountBadgeView)
    }

    private fun showDiscountBadgeIfNeed(model: ProductModel, discountBadgeView: TextView) {
        // For example, a product whose first dimension is not discounted hides the badge, even if
        // the product itself is marked discounted.
        if (model.hasAnyDimension) {
            val dimension = model.dimensions?.firstOrNull()
            if (dimension != null && dimension.isDiscounted) {
                showDiscountView(dimension.discount.toInt(), discountBadgeView)
            } else discountBadgeView.setVisible(false)
        } else if (model.isDiscounted) {
            showDiscountView(model.discount.toInt(), discountBadgeView)
        } else discountBadgeView.setVisible(false)
    }

    private fun showDiscountView(discount: Int, discountBadgeView: TextView) {
        discountBadgeView.setVisible(true)
        // The discount reaches the placeholder string as an Int.
        discountBadgeView.text = discountBadgeView.context.getString(R.string.DISCOUNT_BADGE_PLACEHOLDER, discount)
    }
}
