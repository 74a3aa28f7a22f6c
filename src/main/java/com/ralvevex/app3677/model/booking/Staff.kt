package com.ralvevex.app3677.model.booking

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A staff member who provides services.
 */
@Parcelize
data class Staff(
        var id: Int = 0,
        var name: String = "",
        var image: String? = null
) : Parcelable
