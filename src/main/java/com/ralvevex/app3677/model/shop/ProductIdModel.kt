/*
 * Request body naming one product by id; 0 when none is given.
 */
package com.ralvevex.app3677.model.shop

data class ProductIdModel(val productId: Int = 0)
