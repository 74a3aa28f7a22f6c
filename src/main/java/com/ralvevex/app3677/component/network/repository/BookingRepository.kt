/*
 * Wraps BookingApi calls for the booking flow: categories, services for a category, appointments,
 * recommended dates, calendars, confirmation, coupons and declining. Most methods create the API's
 * Deferred and pass it to runAsync or runWithoutResultAsync. They also pass the caller's
 * CoroutineContext, an onSuccess callback, an onFailed callback taking an Int and a String, and
 * the shared TokenErrorHandler. The three methods that return a Deferred skip that path, so their
 * callers must await the result and handle failures themselves. The repository keeps no state
 * beyond its two constructor dependencies and imposes no call order of its own.
 */
package com.ralvevex.app3677.component.network.repository

import com.ralvevex.app3677.component.network.TokenErrorHandler
import com.ralvevex.app3677.component.network.api.BookingApi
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
import com.ralvevex.app3677.util.extension.runAsync
import com.ralvevex.app3677.util.extension.runWithoutResultAsync

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Deferred

/**
 * Both dependencies are fixed at construction, and the same tokenErrorHandler instance is passed
 * to every callback-style call in this class.
 */
class BookingRepository(
    private val bookingApi: BookingApi,
    private val tokenErrorHandler: TokenErrorHandler
) {

    /**
     * onSuccess takes no arguments, so no response body reaches the caller; only completion or an
     * onFailed call is reported.
     */
    fun declineBooking(
        referenceNumber: String,
        coroutineContext: CoroutineContext,
        onSuccess: () -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        // Kotlin evaluates arguments first, so the Deferred is created by bookingApi before
        // runWithoutResultAsync is entered.
        runWithoutResultAsync(
            bookingApi.declineBooking(referenceNumber),
            coroutineContext,
            onSuccess,
            onFailed,
            tokenErrorHandler
        )
    }

    fun getBookingCategories(
        coroutineContext: CoroutineContext,
        onSuccess: (List<BookingCategory>) -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        runAsync(
            bookingApi.bookingCategories(),
            coroutineContext,
            onSuccess,
            onFailed,
            tokenErrorHandler
        )
    }

    /**
     * categoryId is forwarded to the API unchanged, with no validation in the repository.
     */
    fun getBookingServices(
        categoryId: Int,
        coroutineContext: CoroutineContext,
        onSuccess: (List<BookingService>) -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        runAsync(
            bookingApi.getBookingServices(categoryId),
            coroutineContext,
            onSuccess,
            onFailed,
            tokenErrorHandler
        )
    }

    fun getAppointment(
        serviceId: Int,
        coroutineContext: CoroutineContext,
        onSuccess: (Appointment) -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        runAsync(
            bookingApi.getAppointment(serviceId),
            coroutineContext,
            onSuccess,
            onFailed,
            tokenErrorHandler
        )
    }

    /**
     * Returns the API's Deferred as is, with no callbacks and no TokenErrorHandler. Awaiting it
     * rethrows any failure, so the caller must catch it.
     */
    fun getRecommendedDates(
        serviceId: Int,
        requestModel: SuggestedDatesRequestModel
    ): Deferred<List<RecommendedDate>> =
        bookingApi.getRecommendedDates(serviceId, requestModel)

    /**
     * Deferred form for callers that await inside their own coroutine; the overload below makes
     * the same API request through runAsync.
     */
    fun getCalendar(
        serviceId: Int,
        calendarRequestModel: CalendarRequestModel
    ): Deferred<DefaultCalendar> =
        bookingApi.getCalendar(serviceId, calendarRequestModel)

    /**
     * Same request as the Deferred form, but results and failures arrive through the callbacks,
     * and tokenErrorHandler is passed along to runAsync.
     */
    fun getCalendar(
        serviceId: Int,
        calendarRequestModel: CalendarRequestModel,
        coroutineContext: CoroutineContext,
        onSuccess: (DefaultCalendar) -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        runAsync(
            bookingApi.getCalendar(serviceId, calendarRequestModel),
            coroutineContext,
            onSuccess,
            onFailed,
            tokenErrorHandler
        )
    }

    /**
     * Raw Deferred with no TokenErrorHandler; the caller awaits it and handles any exception
     * itself.
     */
    fun getSuggestedCalendar(
        serviceId: Int,
        calendarRequestModel: CalendarRequestModel
    ): Deferred<SuggestedCalendar> =
        bookingApi.getSuggestedCalendar(serviceId, calendarRequestModel)

    /**
     * Callback counterpart of the Deferred overload above; both build the request from the same
     * serviceId and CalendarRequestModel.
     */
    fun getSuggestedCalendar(
        serviceId: Int,
        calendarRequestModel: CalendarRequestModel,
        coroutineContext: CoroutineContext,
        onSuccess: (SuggestedCalendar) -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        runAsync(
            bookingApi.getSuggestedCalendar(serviceId, calendarRequestModel),
            coroutineContext,
            onSuccess,
            onFailed,
            tokenErrorHandler
        )
    }

    /**
     * Unlike declineBooking, the API's BookingConfirmResponse is delivered to onSuccess, which is
     * why runAsync is used here.
     */
    fun confirmBooking(
        bookingConfirmRequestModel: BookingConfirmRequestModel,
        coroutineContext: CoroutineContext,
        onSuccess: (BookingConfirmResponse) -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        runAsync(
            bookingApi.confirmBooking(bookingConfirmRequestModel),
            coroutineContext,
            onSuccess,
            onFailed,
            tokenErrorHandler
        )
    }

    /**
     * servicesIds is sent as given: an empty list or repeated ids are not filtered here, so the
     * API decides how they are treated. Any CouponModel returned goes to onSuccess.
     */
    fun applyBookingCoupon(
        couponCode: String,
        servicesIds: List<Int>,
        coroutineContext: CoroutineContext,
        onSuccess: (CouponModel) -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        runAsync(
            bookingApi.applyBookingCoupon(couponCode, servicesIds),
            coroutineContext,
            onSuccess,
            onFailed,
            tokenErrorHandler
        )
    }
}
