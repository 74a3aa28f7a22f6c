/*
 * Data class holding one non-null ProductModel, with equality decided by that product.
 */
package com.ralvevex.app3677.model.eventbus.shop

import com.ralvevex.app3677.model.shop.productdetails.product.ProductModel

data class WishButtonClickedEvent(val product: ProductModel)
