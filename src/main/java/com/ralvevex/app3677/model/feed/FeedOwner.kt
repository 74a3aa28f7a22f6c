package com.ralvevex.app3677.model.feed

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The author of a post, a like or a comment. userName is changed in place when the owner edits the
 * profile.
 */
@Parcelize
data class FeedOwner(
        var id: Int = 0,
        var userName: String? = null,
        var imageName: String? = null
) : Parcelable
