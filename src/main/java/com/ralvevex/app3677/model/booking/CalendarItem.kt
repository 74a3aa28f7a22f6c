package com.ralvevex.app3677.model.booking

import android.os.Parcelable
import com.ralvevex.app3677.model.booking.bookingservice.BookingService
import kotlinx.android.parcel.Parcelize
import org.joda.time.LocalDateTime

/**
 * A bookable time: the services in the order they are done, with the staff member and start time
 * of each at the same index. isFree is false for a grid cell without a free time. Callers read the
 * flag as a property or through isFree().
 */
@Parcelize
data class CalendarItem(
        val staffs: List<Staff>,
        val services: List<BookingService>,
        val times: List<LocalDateTime>,
        @get:JvmName("isFreeValue")
        val isFree: Boolean
) : Parcelable {
    fun isFree(): Boolean = isFree
}
