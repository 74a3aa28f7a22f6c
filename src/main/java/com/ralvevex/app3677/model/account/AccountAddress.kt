package com.ralvevex.app3677.model.account

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A postal address; country is the country's code.
 */
@Parcelize
data class AccountAddress(
    var country: String? = null,
    var city: String? = null,
    var address: String? = null,
    var zipCode: String? = null
) : Parcelable
