/*
 * Feature switches from the app configuration: whether shop, booking and user feed posts are on,
 * which payment and delivery ways are offered, whether prices, comments and likes are hidden, how
 * long a booking may be cancelled, which payment providers are used, and the share links.
 */
package com.ralvevex.app3677.model.settings

import com.ralvevex.app3677.model.shop.purchase.PaymentProvider

class AppSettings(
        val isShopAvailable: Boolean,
        val isBookingAvailable: Boolean,
        val canUserPostFeed: Boolean,
        val hideCommentsAndLikes: Boolean,
        val hasPurchaseFeedback: Boolean,
        val isCashPaymentAvailable: Boolean,
        val isCreditCardPaymentAvailable: Boolean,
        val isDeliveryPaymentAvailable: Boolean,
        val isPickFromStoreAvailable: Boolean,
        val isPricesHidden: Boolean,
        val isShopAsCatalog: Boolean,
        val isShopAvailableAllTime: Boolean,
        val isAlbumsOnlyShown: Boolean,
        val bookingCancellationTimeMs: Long,
        val paymentProviders: List<PaymentProvider>,
        val shareConfig: ShareConfig,
        val sharedUrl: String
)
