package com.ralvevex.app3677.model.shop.productdetails.dimension

import com.ralvevex.app3677.model.shop.productdetails.baseproductmodel.BaseProductModel
import com.ralvevex.app3677.model.shop.productdetails.option.Option

/**
 * One variant of a product (a combination of options) with its own prices, discount and stock.
 * A null quantity means the stock of the variant is not counted.
 */
class Dimension(
        var id: Int = 0,
        var options: List<Option> = emptyList(),
        var quantity: Int? = null,
        var quantityInCart: Int = 0
) : BaseProductModel()
