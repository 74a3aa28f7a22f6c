package com.ralvevex.app3677.model.gallery.albumfile

import android.os.Parcelable
import com.ralvevex.app3677.model.gallery.AlbumFileType
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

/**
 * One photo, video or hosted video of an album. The like state and counters are changed in place
 * by the pager and the comments screen, through the properties or the Java-style accessors.
 */
@Parcelize
data class AlbumFile(
    var id: Int = 0,
    var type: AlbumFileType? = null,
    var fileName: String? = null,
    var thumbnail: String? = null,
    var youTubeUrl: String? = null,
    @set:JvmName("assignLiked")
    var isLiked: Boolean = false,
    @get:JvmName("amountOfLikes") @set:JvmName("assignAmountOfLikes")
    var amountOfLikes: Int = 0,
    var amountOfComments: Int = 0,
    var amountOfShares: Int = 0
) : Parcelable, Serializable {

    fun setLiked(liked: Boolean) {
        isLiked = liked
    }

    fun getAmountOfLikes(): Int = amountOfLikes

    fun setAmountOfLikes(amount: Int) {
        amountOfLikes = amount
    }
}

/**
 * The image shown for the file: videos and hosted videos show their thumbnail when they have one.
 */
fun AlbumFile.previewImage(): String? =
    if (type != AlbumFileType.IMAGE && !thumbnail.isNullOrEmpty()) thumbnail else fileName
