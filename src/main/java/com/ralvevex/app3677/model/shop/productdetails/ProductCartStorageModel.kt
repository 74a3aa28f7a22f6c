package com.ralvevex.app3677.model.shop.productdetails

import com.ralvevex.app3677.model.shop.productdetails.product.ProductModel

/**
 * The cart as it is kept between launches.
 */
class ProductCartStorageModel {
    var productModels: ArrayList<ProductModel> = ArrayList()
}
