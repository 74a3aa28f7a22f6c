package com.ralvevex.app3677.model.booking

import android.os.Parcelable
import com.ralvevex.app3677.model.shop.productdetails.price.Price
import kotlinx.android.parcel.Parcelize

/**
 * A service that can be booked together with a main service; duration in minutes.
 */
@Parcelize
data class AdditionalService(
        var id: Int = 0,
        var name: String = "",
        var image: String? = null,
        var duration: Int = 0,
        var prices: List<Price> = emptyList()
) : Parcelable
