package com.ralvevex.app3677.model.tool

import android.content.Context
import com.ralvevex.app3677.model.event.Event
import com.ralvevex.app3677.model.settings.ShareConfig
import com.ralvevex.app3677.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3677.util.getDefaultDate

/**
 * The texts shared from the gallery, the events and the shop: what is shared, one item a line,
 * then the app's link.
 */
object ShareMessageBuilder {

    @JvmStatic
    fun createShareGalleryMessage(context: Context, appLink: String?): String =
        lines(appLink)

    @JvmStatic
    fun createShareEventMessage(context: Context, shareConfig: ShareConfig, event: Event): String =
        lines(event.name, getDefaultDate(event.startDate), event.location.address, event.description, shareConfig.app)

    @JvmStatic
    fun createShareProductMessage(context: Context, shareConfig: ShareConfig, productModel: ProductModel, price: String?): String =
        lines(productModel.name, price, shareConfig.app)

    private fun lines(vararg parts: String?): String =
        parts.filter { !it.isNullOrBlank() }.joinToString("\n")
}
