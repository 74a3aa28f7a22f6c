package com.ralvevex.app3677.util.optionpicker

import com.ralvevex.app3677.model.shop.DimensionsModel
import com.ralvevex.app3677.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app3677.model.shop.productdetails.dimension.isOutOfStock
import com.ralvevex.app3677.model.shop.productdetails.option.Option
import com.ralvevex.app3677.model.shop.productdetails.product.ProductModel

/**
 * Each option name of the product's dimensions with the values still on offer: those of in-stock
 * dimensions that agree with the chosen options under the other names. No choice offers all
 * in-stock values, as does none at all (null).
 */
fun ProductModel.getDimensionsModels(chosenOptions: List<Option>?): List<DimensionsModel> {
    val dimensions = dimensions.orEmpty()
    val names = dimensions.flatMap { it.options }.map { it.name }.distinct()
    return names.map { name ->
        val otherChoices = chosenOptions.orEmpty().filter { it.name != name }
        val values = dimensions.filter { !it.isOutOfStock() && it.options.containsAll(otherChoices) }
                .flatMap { it.options }
                .filter { it.name == name }
                .distinct()
        DimensionsModel(name, values)
    }
}

/**
 * The first dimension holding all the chosen options. The options are those of one of the
 * product's dimensions, so there is always one.
 */
fun ProductModel.getDimensionByOption(chosenOptions: List<Option>): Dimension =
        dimensions.orEmpty().first { it.options.containsAll(chosenOptions) }
