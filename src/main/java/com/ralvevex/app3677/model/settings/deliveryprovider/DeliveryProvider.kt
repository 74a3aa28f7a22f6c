package com.ralvevex.app3677.model.settings.deliveryprovider

import android.os.Parcelable
import com.ralvevex.app3677.model.shop.productdetails.price.Price
import kotlinx.android.parcel.Parcelize

/**
 * A shipment provider with its shipping price per currency. While isMinimumPriceEnabled, orders
 * from the minimum price in minPrices ship free.
 */
@Parcelize
data class DeliveryProvider(
        var id: Int = 0,
        var name: String = "",
        var prices: List<Price> = emptyList(),
        var isMinimumPriceEnabled: Boolean = false,
        var minPrices: List<Price> = emptyList()
) : Parcelable
