package com.ralvevex.app3677.model.booking.bookingservice

import android.os.Parcelable
import com.ralvevex.app3677.model.booking.AdditionalService
import com.ralvevex.app3677.model.shop.coupon.Discount
import com.ralvevex.app3677.model.shop.productdetails.price.Price
import kotlinx.android.parcel.Parcelize

/**
 * A bookable service; duration in minutes. prices and deposits are per currency, discounts is the
 * service's own amount off per currency, couponDiscounts the amount off from an applied coupon.
 */
@Parcelize
data class BookingService(
        var id: Int = 0,
        var title: String = "",
        var description: String = "",
        var image: String? = null,
        var duration: Int = 0,
        var prices: List<Price> = emptyList(),
        var deposits: List<Price> = emptyList(),
        var discounts: List<Discount> = emptyList(),
        var couponDiscounts: List<Discount> = emptyList(),
        var isGroupAppointment: Boolean = false,
        var additionalServices: List<AdditionalService> = emptyList()
) : Parcelable
