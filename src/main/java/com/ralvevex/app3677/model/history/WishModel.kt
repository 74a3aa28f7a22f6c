package com.ralvevex.app3677.model.history

import com.ralvevex.app3677.model.file.geekFile.GeekFile
import com.ralvevex.app3677.model.shop.productdetails.price.Price

/**
 * A product on the wish list; wishId is the list entry, productId the product.
 */
data class WishModel(
        var wishId: Int = 0,
        var productId: Int = 0,
        var name: String = "",
        var prices: List<Price> = emptyList(),
        var files: List<GeekFile>? = null
)
