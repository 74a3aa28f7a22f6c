package com.ralvevex.app3677.model.shop.coupon

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * An amount taken off a price in one currency.
 */
@Parcelize
data class Discount(
        var currencyId: Int = 0,
        var value: Double = 0.0
) : Parcelable
