/*
 * Both public entry points go through requestPermission, which builds a PermissionHelper with
 * granted and denied listeners and keeps it until the fragment forwards the result. Only on a
 * grant does the calendar action run with the context's ContentResolver. Inserting uses the first
 * calendar and writes one event per timed service, and deleting matches on the event description.
 */
package com.ralvevex.app3677.util

import android.Manifest
import android.content.ContentResolver
import android.content.ContentValues
import android.provider.CalendarContract
import androidx.fragment.app.Fragment
import com.ralvevex.app3677.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app3677.util.permission.OnPermissionDeniedListener
import com.ralvevex.app3677.util.permission.OnPermissionGrantedListener
import com.ralvevex.app3677.util.permission.PermissionHelper
import org.joda.time.LocalDateTime
import timber.log.Timber
import java.util.TimeZone

/**
 * Keeps bookings in the device's calendar: each booked service becomes an event whose description
 * is the booking's reference number, by which the events are removed again when it is declined.
 * The calendar permissions are asked for first; whether they are given or not, the booking flow
 * goes on with onDone. The fragment passes its permission results to
 * onRequestCalendarPermissionsResult.
 */
class CalendarHelper(private val fragment: Fragment) {

    /**
     * Holds the pending request until the forwarded result arrives, and is null when nothing is
     * pending. A second request made before the result replaces it.
     */
    private var permissionHelper: PermissionHelper? = null

    fun requestPermissionAndInsertToAndroidCalendar(appointment: AppointmentModel, onDone: () -> Unit) {
        requestPermission(onDone) { insertToAndroidCalendar(it, appointment) }
    }

    fun requestPermissionAndDeleteFromAndroidCalendar(appointment: AppointmentModel, onDone: () -> Unit) {
        requestPermission(onDone) { deleteFromAndroidCalendar(it, appointment) }
    }

    /**
     * A result that comes with no pending helper is ignored. The helper is dropped after it
     * handles one result, so a repeated result does nothing.
     */
    fun onRequestCalendarPermissionsResult(requestCode: Int, grantResults: IntArray) {
        permissionHelper?.run {
            onRequestPermissionsResult(requestCode, grantResults)
            permissionHelper = null
        }
    }

    private fun requestPermission(onDone: () -> Unit, action: (ContentResolver) -> Unit) {
        val granted = object : OnPermissionGrantedListener {
            override fun onPermissionGranted() {
                // Without a context the action is skipped, but onDone below still runs, so the
                // booking flow goes on.
                fragment.context?.contentResolver?.let { resolver ->
                    try {
                        action(resolver)
                    } catch (exception: Exception) {
                        // A device without a calendar provider keeps the booking all the same.
                        Timber.e(exception, "calendar")
                    }
                }
                onDone()
            }
        }
        val denied = object : OnPermissionDeniedListener {
            override fun onPermissionDenied() {
                onDone()
            }
        }
        permissionHelper = PermissionHelper(CALENDAR_PERMISSIONS, granted, denied).apply {
            attemptRequestPermissions(fragment)
        }
    }

    private fun insertToAndroidCalendar(resolver: ContentResolver, appointment: AppointmentModel) {
        val calendarId = findCalendarId(resolver) ?: return
        val services = appointment.appointmentServices
        // A booking without services becomes one event titled by its reference number: a
        // bookingDate of 10:00 and a duration of 45 give 10:00–10:45. Without a bookingDate
        // nothing is written.
        if (services.isEmpty()) {
            val start = appointment.bookingDate ?: return
            insertEvent(resolver, calendarId, appointment.referenceNumber, appointment.referenceNumber,
                    start, start.plusMinutes(appointment.duration))
        } else {
            // Each service becomes its own event, titled by its name. A service without a start
            // date is skipped, and a missing end becomes the start plus the service's duration in
            // minutes.
            services.forEach { service ->
                val start = service.startDate ?: return@forEach
                insertEvent(resolver, calendarId, service.name, appointment.referenceNumber,
                        start, service.endDate ?: start.plusMinutes(service.duration))
            }
        }
    }

    private fun insertEvent(resolver: ContentResolver, calendarId: Long, title: String, referenceNumber: String,
                            start: LocalDateTime, end: LocalDateTime) {
        // The calendar provider needs CALENDAR_ID, DTSTART, EVENT_TIMEZONE and an end to insert a
        // one-off event. The times are epoch milliseconds from toDate, which reads the local
        // date-time in the default time zone, the same zone named here.
        val values = ContentValues().apply {
            put(CalendarContract.Events.CALENDAR_ID, calendarId)
            put(CalendarContract.Events.TITLE, title)
            put(CalendarContract.Events.DESCRIPTION, referenceNumber)
            put(CalendarContract.Events.DTSTART, start.toDate().time)
            put(CalendarContract.Events.DTEND, end.toDate().time)
            put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
        }
        resolver.insert(CalendarContract.Events.CONTENT_URI, values)
    }

    private fun deleteFromAndroidCalendar(resolver: ContentResolver, appointment: AppointmentModel) {
        // The reference number is bound as a selection argument, and every event whose description
        // equals it is removed.
        val deleted = resolver.delete(CalendarContract.Events.CONTENT_URI,
                "${CalendarContract.Events.DESCRIPTION} = ?", arrayOf(appointment.referenceNumber))
        Timber.d("deleteFromAndroidCalendar, %d events", deleted)
    }

    /**
     * The first calendar of the device, or null without one.
     */
    private fun findCalendarId(resolver: ContentResolver): Long? =
            resolver.query(CalendarContract.Calendars.CONTENT_URI, arrayOf(CalendarContract.Calendars._ID),
                    null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) cursor.getLong(0) else null
            }

    companion object {
        /**
         * Reading is needed for the calendars query, and writing for inserting and deleting
         * events.
         */
        private val CALENDAR_PERMISSIONS = arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
    }
}
