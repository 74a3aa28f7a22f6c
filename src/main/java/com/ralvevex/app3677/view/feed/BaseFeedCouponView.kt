/*
 * Shows a coupon feed post with an image, a discount headline, a description and a copy button.
 * The four views come from the view delegate for their ids. bindModel does the base binding and
 * then fills these views only when the model carries a couponFeed; otherwise they keep whatever
 * they showed before. The headline comes from the coupon type, discount and target, and the copy
 * button puts the coupon code on the clipboard and shows an info toast.
 */
package com.ralvevex.app3677.view.feed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.feed.FeedModel
import com.ralvevex.app3677.model.shop.coupon.CouponFeed
import com.ralvevex.app3677.model.shop.coupon.CouponTarget
import com.ralvevex.app3677.model.shop.coupon.CouponType
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.extension.currentCurrency
import com.ralvevex.app3677.util.formatDiscountedPrice
import com.ralvevex.app3677.util.toast.ToastType
import com.ralvevex.app3677.util.toast.showToast

abstract class BaseFeedCouponView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : BaseFeedView(context, attrs, defStyleAttr) {

    val image by view<ImageView>(R.id.image)
    val discountAndType by view<TextView>(R.id.discountAndType)
    val detailsText by view<TextView>(R.id.detailsText)
    val copyBtn by view<TextView>(R.id.copyButton)

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)

        model.couponFeed?.let { couponFeed ->

            val context = detailsText.context
            // TextUtils.isEmpty is true for both null and "", so a coupon with no image name hides
            // the image instead of downloading it.
            if (TextUtils.isEmpty(couponFeed.imageName)) {
                image.setVisible(false)
            } else {
                image.setVisible(true)
                menuController.imageDownloader.downloadArtyGeekImage(image, couponFeed.imageName,
                        R.drawable.image_placeholder)
            }
            if (TextUtils.isEmpty(couponFeed.description)) {
                detailsText.setVisible(false)
            } else {
                detailsText.setVisible(true)
                detailsText.text = couponFeed.description
            }
            when {
                // Free-shipping coupons show only the free-shipping label, without any amount or
                // target.
                couponFeed.type == CouponType.FREE_SHIPPING.type() ->
                        discountAndType.text = context.getString(R.string.FREE_SHIPPING)
                else -> {
                    val target = couponFeed.target
                    // Targets other than all services or the whole shop get an empty title. For
                    // example, a 10 percent coupon for an unlisted target reads "10% " with a
                    // trailing space.
                    val targetTitle = when {
                        target == CouponTarget.ALL_SERVICES.type() -> context.getString(R.string.BOOKING_ALL_SERVICES)
                        target == CouponTarget.WHOLE_SHOP.type() -> context.getString(R.string.WHOLE_SHOP)
                        else -> ""
                    }
                    discountAndType.text = getDiscountValue(couponFeed) + " " + targetTitle
                }
            }
            copyBtn.setOnClickListener {
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("text", couponFeed.couponCode)
                // Setting primaryClip replaces whatever the clipboard held before.
                clipboard.primaryClip = clip
                context.showToast(context.getString(R.string.COUPON_COPIED), ToastType.INFO)
            }
        }
    }

    private fun getDiscountValue(coupon: CouponFeed): String {
        // A non-empty percentage takes priority over the currency amounts. For example, "15"
        // becomes "15%" and the discounts list is never read.
        return if (!TextUtils.isEmpty(coupon.percentDiscountAmount)) {
            "${coupon.percentDiscountAmount}%"
        } else {
            // first throws NoSuchElementException when no discount has the current currency's id,
            // so a fixed-amount coupon needs an entry for that currency.
            val discount = coupon.discounts.first { it.currencyId == menuController.currentCurrency().id }
            menuController.currentCurrency().formatDiscountedPrice(discount.value)
        }
    }
}
