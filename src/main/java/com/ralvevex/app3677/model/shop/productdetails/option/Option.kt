package com.ralvevex.app3677.model.shop.productdetails.option

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * One characteristic of a product dimension, e.g. name "Size" with value "XL". Two options are the
 * same when name, value and type are.
 */
@Parcelize
data class Option(
        var name: String = "",
        var value: String = "",
        var type: OptionType = OptionType.CUSTOM
) : Parcelable
