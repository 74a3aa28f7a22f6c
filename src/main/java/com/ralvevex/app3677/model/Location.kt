/*
 * An optional address with its coordinates, parcelable so it can pass through Bundles.
 */
package com.ralvevex.app3677.model

import android.os.Parcelable
import com.ralvevex.app3677.model.about.Coordinates
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Location(val address: String?, val coordinates: Coordinates) : Parcelable
