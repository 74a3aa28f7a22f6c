package com.ralvevex.app3677.model.shop.productdetails

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * One titled block of a product's description.
 */
@Parcelize
data class Description(
        var title: String? = null,
        var text: String? = null
) : Parcelable
