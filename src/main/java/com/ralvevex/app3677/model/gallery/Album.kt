/*
 * A gallery album with its cover image name and item count, parcelable between screens.
 */
package com.ralvevex.app3677.model.gallery

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Album(
    var id: Int = 0,
    var name: String? = null,
    var imageName: String? = null,
    var itemsCount: Int = 0
) : Parcelable
