/*
 * Derives display data from a FeedModel: owner fields with fallbacks, details of the first
 * attachment, a description picked by feed kind, and an integer layout type. Both type() and
 * descriptionByType() branch on feedViewType using the RemoteFeedViewType codes. The TYPE_*
 * constants name every result type() can return. clone() builds a new FeedModel from the same
 * field values.
 */
package com.ralvevex.app3677.util.extension.model.feed

import com.ralvevex.app3677.model.account.OwnerType
import com.ralvevex.app3677.model.feed.FeedModel
import com.ralvevex.app3677.model.file.ServerAttachmentType
import com.ralvevex.app3677.model.serverattachment.ServerAttachment
import com.ralvevex.app3677.util.extension.isEmptyOrNullCollection
import com.ralvevex.app3677.util.extension.notNullNorEmpty
import com.ralvevex.app3677.util.extension.takeIfNotNullNorEmpty

fun FeedModel.isSingleVideo() =
    attachments.takeIfNotNullNorEmpty()!!.takeIf { it.size == 1 }?.first()?.type == ServerAttachmentType.VIDEO

val FeedModel.isClient: Boolean
    get() = ownerType == OwnerType.CLIENT

/**
 * Null when attachments is null or has no elements; the first* helpers below chain from it and
 * return null in those cases too.
 */
val FeedModel.firstAttachment: ServerAttachment?
    get() = attachments?.firstOrNull()

fun FeedModel.firstThumbnail() = firstAttachment?.thumbnail

fun FeedModel.firstFileName() = firstAttachment?.fileName

fun FeedModel.firstMediaSize() = firstAttachment?.mediaSize

fun FeedModel.userId() = feedOwner?.id

/**
 * Falls back to "Unknown" when there is no owner or takeIfNotNullNorEmpty yields null for the
 * name.
 */
fun FeedModel.userName() = feedOwner?.userName.takeIfNotNullNorEmpty() ?: "Unknown"

fun FeedModel.userImageName() = feedOwner?.imageName.takeIfNotNullNorEmpty()

/**
 * Reads the description from the nested model that matches feedViewType; COMMON and any unknown
 * code use the post's own description, and a missing source gives an empty string.
 */
fun FeedModel.descriptionByType(): String {
    var result = ""
    when (feedViewType) {
        RemoteFeedViewType.EVENT -> {
            eventModel?.description?.let { result = it }
        }
        RemoteFeedViewType.PRODUCT -> {
            productModel?.descriptions?.firstOrNull()?.text?.let { result = it }
        }
        RemoteFeedViewType.BOOKING -> {
            booking?.description?.let { result = it }
        }
        RemoteFeedViewType.COUPON -> {
            couponFeed?.description?.let { result = it }
        }
        else -> {
            description?.let { result = it }
        }
    }

    return result
}

fun FeedModel.type(isUserLogged: Boolean) : Int {
    val type: Int
    when {
        // Checked first, so a login-only post shows as unavailable to guests whatever its kind.
        isOnlyForLoggedUsers && !isUserLogged -> {
            type = TYPE_POST_UNAVAILABLE
        }
        feedViewType == RemoteFeedViewType.COUPON -> {
            type = TYPE_COUPON
        }
        feedViewType == RemoteFeedViewType.BOOKING -> {
            type = TYPE_BOOKING
        }
        feedViewType == RemoteFeedViewType.EVENT -> {
            type = TYPE_EVENT
        }
        feedViewType == RemoteFeedViewType.PRODUCT -> {
            // Product posts require productModel to be present; a product with no files still uses
            // the image layout.
            val productFile = productModel!!.files
            type = when {
                productFile.isEmptyOrNullCollection() -> TYPE_PRODUCT_IMAGE
                productFile.first().type == ServerAttachmentType.VIDEO -> TYPE_PRODUCT_VIDEO
                else -> TYPE_PRODUCT_IMAGE
            }
        }
        // Example: two attachments give TYPE_MULTIPLE, one YOUTUBE attachment gives TYPE_YOUTUBE,
        // and one attachment of any unlisted type gives TYPE_IMAGE.
        attachments.notNullNorEmpty() -> {
            type = if (attachments!!.size == 1) {
                when (attachments!!.first().type) {
                    ServerAttachmentType.VIDEO -> TYPE_VIDEO
                    ServerAttachmentType.YOUTUBE -> TYPE_YOUTUBE
                    ServerAttachmentType.YOUKU -> TYPE_YOUKU
                    else -> TYPE_IMAGE
                }
            } else {
                TYPE_MULTIPLE
            }
        }
        else -> {
            // With no attachments and a COMMON or unknown kind, the post is treated as text only.
            type = TYPE_TEXT_ONLY
        }
    }

    return type
}

/**
 * Result codes of type(); each value is distinct, from 0 through 11.
 */
const val TYPE_TEXT_ONLY = 0
const val TYPE_IMAGE = 1
const val TYPE_VIDEO = 2
const val TYPE_MULTIPLE = 3
const val TYPE_PRODUCT_IMAGE = 4
const val TYPE_PRODUCT_VIDEO = 5
const val TYPE_POST_UNAVAILABLE = 6
const val TYPE_YOUTUBE = 7
const val TYPE_BOOKING = 8
const val TYPE_EVENT = 9
const val TYPE_COUPON = 10
const val TYPE_YOUKU = 11

/**
 * Passes the listed fields by position, so their order must match the parameter order of the
 * FeedModel constructor.
 */
fun FeedModel.clone(): FeedModel =
    FeedModel(
        feedViewType,
        createdOn,
        isOnlyForLoggedUsers,
        isWithTitle,
        title,
        visibilityType,
        pinnedDateTime,
        imageName,
        videoName,
        url,
        description,
        location,
        id,
        ownerType,
        isFixed,
        feedOwner,
        isLiked,
        likesCount,
        commentsCount,
        amountOfReports,
        openGraph,
        attachments)
