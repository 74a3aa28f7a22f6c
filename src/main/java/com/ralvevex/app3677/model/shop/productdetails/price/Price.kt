package com.ralvevex.app3677.model.shop.productdetails.price

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A price in one currency.
 */
@Parcelize
data class Price(
        var currencyId: Int = 0,
        var value: Double = 0.0
) : Parcelable
