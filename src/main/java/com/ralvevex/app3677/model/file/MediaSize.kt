package com.ralvevex.app3677.model.file

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The pixel size of an image or video, used to size its container before it loads.
 */
@Parcelize
data class MediaSize(val width: Int = 0, val height: Int = 0) : Parcelable
