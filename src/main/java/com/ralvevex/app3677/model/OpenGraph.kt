package com.ralvevex.app3677.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The Open Graph preview of a link in a post: the page's og:title, og:description, og:image and
 * og:url.
 */
@Parcelize
data class OpenGraph(
        var title: String? = null,
        var description: String? = null,
        var image: String? = null,
        var url: String? = null
) : Parcelable
