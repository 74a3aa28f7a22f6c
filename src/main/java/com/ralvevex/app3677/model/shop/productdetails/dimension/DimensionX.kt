package com.ralvevex.app3677.model.shop.productdetails.dimension

/**
 * Only a counted stock can run out.
 */
fun Dimension.isOutOfStock(): Boolean = quantity?.let { it <= 0 } ?: false
