package com.ralvevex.app3677.model.shop.productdetails.baseproductmodel

import com.ralvevex.app3677.model.shop.productdetails.dimension.Dimension

/**
 * The call form of BaseProductModel.lowestPriceDimension that the product details screen uses.
 */
fun lowestPriceDimension(model: BaseProductModel, currencyId: Int): Dimension? =
        model.lowestPriceDimension(currencyId)
