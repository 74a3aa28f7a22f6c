/*
 * Declares the Retrofit endpoints for booking: categories, the services in a category, one
 * appointment and its calendar data, then confirming or deleting a booking and applying a coupon.
 * The calendar calls are POSTs that carry a request model in the body and the appointment id in
 * the path, and every result is a Deferred to await in a coroutine.
 */
package com.ralvevex.app3677.component.network.api

import com.ralvevex.app3677.model.booking.Appointment
import com.ralvevex.app3677.model.booking.BookingCategory
import com.ralvevex.app3677.model.booking.BookingConfirmResponse
import com.ralvevex.app3677.model.booking.RecommendedDate
import com.ralvevex.app3677.model.booking.bookingservice.BookingService
import com.ralvevex.app3677.model.booking.requestmodel.BookingConfirmRequestModel
import com.ralvevex.app3677.model.booking.requestmodel.CalendarRequestModel
import com.ralvevex.app3677.model.booking.requestmodel.SuggestedDatesRequestModel
import com.ralvevex.app3677.model.booking.single.DefaultCalendar
import com.ralvevex.app3677.model.booking.suggested.SuggestedCalendar
import com.ralvevex.app3677.model.shop.coupon.CouponModel
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface BookingApi {

    @GET("v2/categories")
    fun bookingCategories(): Deferred<List<BookingCategory>>

    @GET("v2/appointments")
    fun getBookingServices(@Query("categoryId") categoryId: Int): Deferred<List<BookingService>>

    /**
     * The Kotlin parameter is named serviceId, but Retrofit binds by the annotation name, so its
     * value fills the {appointmentId} segment; the same holds for the three calendar calls below.
     */
    @GET("v2/appointments/{appointmentId}")
    fun getAppointment(@Path("appointmentId") serviceId: Int): Deferred<Appointment>

    @POST("v2/calendar/{appointmentId}")
    fun getCalendar(
        @Path("appointmentId") serviceId: Int,
        @Body calendarRequestModel: CalendarRequestModel
    ): Deferred<DefaultCalendar>

    @POST("v2/calendar/{appointmentId}/dates")
    fun getRecommendedDates(
        @Path("appointmentId") serviceId: Int,
        @Body suggestedDatesRequestModel: SuggestedDatesRequestModel
    ): Deferred<List<RecommendedDate>>

    @POST("v2/calendar/{appointmentId}/suggested")
    fun getSuggestedCalendar(
        @Path("appointmentId") serviceId: Int,
        @Body calendarRequestModel: CalendarRequestModel
    ): Deferred<SuggestedCalendar>

    @POST("v2/bookings/CreateBookingsWithInfo")
    fun confirmBooking(@Body bookingConfirmRequestModel: BookingConfirmRequestModel): Deferred<BookingConfirmResponse>

    /**
     * The referenceNumber string goes into the path, and Retrofit URL-encodes it by default, so
     * characters such as slashes do not split the path.
     */
    @DELETE("v2/bookings/{referenceNumber}")
    fun declineBooking(@Path("referenceNumber") referenceNumber: String): Deferred<ResponseBody>

    /**
     * The coupon code travels as a query parameter, while the list of service ids is serialized as
     * the request body by the configured converter.
     */
    @POST("Coupon/booking")
    fun applyBookingCoupon(
        @Query("couponCode") couponCode: String,
        @Body servicesIds: List<Int>
    ): Deferred<CouponModel>

}
