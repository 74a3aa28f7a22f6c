package com.ralvevex.app3677.model.feed

import android.os.Parcelable
import com.ralvevex.app3677.model.shop.productdetails.price.Price
import kotlinx.android.parcel.Parcelize
import kotlinx.android.parcel.RawValue

/**
 * The booking service that a booking post offers; duration is in minutes.
 */
@Parcelize
data class NewsPostBooking(
        val appointmentId: Int? = null,
        val imageName: String? = null,
        val description: String? = null,
        val duration: Int? = null,
        val prices: @RawValue List<Price>? = null,
        val isDeleted: Boolean = false
) : Parcelable
