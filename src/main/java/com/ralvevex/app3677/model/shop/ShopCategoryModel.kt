package com.ralvevex.app3677.model.shop

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A shop category. isAnySubCategory decides whether opening it shows more categories or its
 * products.
 */
@Parcelize
data class ShopCategoryModel(
        var id: Int = 0,
        var name: String = "",
        var imageName: String? = null,
        var isAnySubCategory: Boolean = false
) : Parcelable
