package com.ralvevex.app3677.model.shop

import com.ralvevex.app3677.model.shop.productdetails.option.Option

/**
 * One option name of a product (title, e.g. "Size") with the values it can take.
 */
data class DimensionsModel(
        val title: String,
        val options: List<Option>
)
