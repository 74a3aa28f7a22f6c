package com.ralvevex.app3677.model.feed

import android.os.Parcelable
import com.ralvevex.app3677.model.OpenGraph
import com.ralvevex.app3677.model.account.OwnerType
import com.ralvevex.app3677.model.event.Event
import com.ralvevex.app3677.model.serverattachment.ServerAttachment
import com.ralvevex.app3677.model.shop.coupon.CouponFeed
import com.ralvevex.app3677.model.shop.productdetails.product.ProductModel
import kotlinx.android.parcel.Parcelize
import kotlinx.android.parcel.RawValue

/**
 * One post of the news feed. feedViewType (RemoteFeedViewType) tells which of eventModel,
 * productModel, booking and couponFeed it carries; a common post shows its attachments. The like
 * state and counters are changed in place by the feed and the comments screen, through the
 * properties or the Java-style accessors.
 */
@Parcelize
class FeedModel(
        var feedViewType: Int = 0,
        var createdOn: Long = 0,
        var isOnlyForLoggedUsers: Boolean = false,
        var isWithTitle: Boolean = false,
        var title: String? = null,
        var visibilityType: Int = 0,
        var pinnedDateTime: Long? = null,
        var imageName: String? = null,
        var videoName: String? = null,
        var url: String? = null,
        var description: String? = null,
        var location: String? = null,
        var id: Int = 0,
        var ownerType: OwnerType? = null,
        var isFixed: Boolean = false,
        var feedOwner: FeedOwner? = null,
        @set:JvmName("assignLiked")
        var isLiked: Boolean = false,
        @get:JvmName("likesCountValue") @set:JvmName("assignLikesCount")
        var likesCount: Int = 0,
        var commentsCount: Int = 0,
        var amountOfReports: Int = 0,
        var openGraph: OpenGraph? = null,
        var attachments: @RawValue List<ServerAttachment>? = null,
        @get:JvmName("eventModelValue")
        var eventModel: @RawValue Event? = null,
        var productModel: @RawValue ProductModel? = null,
        var booking: NewsPostBooking? = null,
        var couponFeed: CouponFeed? = null,
        var isLikeBlocked: Boolean = false
) : Parcelable {

    fun setLiked(liked: Boolean) {
        isLiked = liked
    }

    fun getLikesCount(): Int = likesCount

    fun setLikesCount(count: Int) {
        likesCount = count
    }

    fun getEventModel(): Event? = eventModel

    override fun toString(): String = "FeedModel(id=$id, feedViewType=$feedViewType)"
}
