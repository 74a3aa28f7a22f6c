package com.ralvevex.app3677.model.feedback

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * One of the answers offered by a radio question.
 */
@Parcelize
data class RadioButtonModel(
        var text: String? = null
) : Parcelable
