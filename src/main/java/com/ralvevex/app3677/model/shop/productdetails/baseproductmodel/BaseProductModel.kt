/*
 * Parcelable product base that keeps Gson-read prices, discount and dimensions and answers the
 * Priceable and Discountable queries from them. price looks up the amount for a currency through
 * ShopPriceExtractor, and discountedPrice builds on price, taking off the discount percent only
 * while isDiscounted is set.
 */
package com.ralvevex.app3677.model.shop.productdetails.baseproductmodel

import android.os.Parcelable
import com.ralvevex.app3677.model.Priceable
import com.ralvevex.app3677.model.shop.Discountable
import com.ralvevex.app3677.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app3677.model.shop.productdetails.price.Price
import com.ralvevex.app3677.model.tool.ShopPriceExtractor
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
open class BaseProductModel(
    @SerializedName("dimensions") var dimensions: ArrayList<Dimension>? = null,
    @SerializedName("discount") var discount: Float = 0.0f,
    @SerializedName("isDiscount") var isDiscounted: Boolean = false,
    @SerializedName("prices") var prices: List<Price> = emptyList(),
    @SerializedName("isAnyDimension") var hasAnyDimension: Boolean = false,
    var pickedDimension: Dimension? = null
): Parcelable, Priceable, Discountable, Cloneable {
    /**
     * Shallow copy: the clone shares the same lists and Dimension objects.
     */
    public override fun clone(): Any {
        return super.clone()
    }

    override fun isDiscount(): Boolean {
        return isDiscounted
    }

    override fun discount(): Float {
        return discount
    }

    override fun discountedPrice(currencyId: Int): Double {
        val price = price(currencyId)
        // discount is a percent: a price of 200 with discount 15 gives 200 / 100 * 15 = 30, so the
        // discounted price is 170.
        val discount = (price / ONE_HUNDRED_PERCENT) * discount
        return if(isDiscounted)
            price - discount
        else
            price
    }

    override fun price(currencyId: Int): Double {
        return ShopPriceExtractor.extract(prices, currencyId)
    }

    companion object {
        private const val ONE_HUNDRED_PERCENT = 100
    }
}
