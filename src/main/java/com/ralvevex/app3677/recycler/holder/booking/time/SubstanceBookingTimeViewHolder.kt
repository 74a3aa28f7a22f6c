/*
 * Time slot holder that adds nothing to the base, so its text and selection overlay come entirely
 * from BaseBookingTimeViewHolder.bind.
 */
package com.ralvevex.app3677.recycler.holder.booking.time

import android.view.View

import com.ralvevex.app3677.model.settings.appstyle.TimeFormat

class SubstanceBookingTimeViewHolder(
    root: View,
    timeFormat: TimeFormat
) : BaseBookingTimeViewHolder(root, timeFormat)
