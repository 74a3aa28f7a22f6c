package com.ralvevex.app3677.model.shop.productdetails.product

import com.ralvevex.app3677.model.file.ServerAttachmentType
import com.ralvevex.app3677.model.history.WishModel
import com.ralvevex.app3677.model.file.geekFile.GeekFile
import com.ralvevex.app3677.model.file.geekFile.typeOfAttachment
import com.ralvevex.app3677.model.shop.productdetails.component.totalQuantity
import com.ralvevex.app3677.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app3677.model.shop.productdetails.dimension.isOutOfStock

/**
 * A product with dimensions is out of stock when all of them are; one without, when its counted
 * stock is used up.
 */
fun ProductModel.isOutOfStock(): Boolean {
    val dimensions = dimensions
    return if (hasAnyDimension && !dimensions.isNullOrEmpty()) {
        dimensions.all { it.isOutOfStock() }
    } else {
        quantity?.let { it <= 0 } ?: false
    }
}

/**
 * How many units can be put in the cart: the picked dimension's stock, else the product's; an
 * uncounted stock has no limit.
 */
fun ProductModel.availableQuantity(): Int =
        pickedDimension.let { if (it != null) it.quantity else quantity } ?: Int.MAX_VALUE

fun ProductModel.firstAvailableDimension(): Dimension? =
        dimensions?.firstOrNull { !it.isOutOfStock() }

fun ProductModel.firstFile(): GeekFile? = files.firstOrNull()

/**
 * The name of the first image, or null when there is none.
 */
fun ProductModel.productPicture(): String? =
        files.find { it.typeOfAttachment() == ServerAttachmentType.IMAGE }?.imageName

/**
 * The description texts joined by blank lines, or null without any text.
 */
fun ProductModel.simpleDescription(): String? =
        descriptions?.mapNotNull { it.text?.takeIf(String::isNotBlank) }
                ?.takeIf { it.isNotEmpty() }
                ?.joinToString(separator = "\n\n")

/**
 * Each description as its title on one line and its text below it.
 */
fun ProductModel.listFormattedDescription(): String =
        descriptions.orEmpty().joinToString(separator = "\n\n") { description ->
            listOfNotNull(description.title?.takeIf(String::isNotBlank),
                    description.text?.takeIf(String::isNotBlank)).joinToString(separator = "\n")
        }

/**
 * Marks each component that may be taken free while the product offers free components.
 */
fun ProductModel.setupComponentFreeStatus() {
    val hasFreeComponents = numberOfFreeComponents > 0
    components.forEach { it.hasFreeStatus = hasFreeComponents && it.canBeFree }
}

/**
 * Free components still left to pick: the product's allowance less the free units picked.
 */
fun availableFreeComponents(product: ProductModel): Int =
        product.numberOfFreeComponents - product.components.sumBy { it.selectedFreeCount }

/**
 * Keeps as picked components those with at least one unit selected.
 */
fun fillPickedSubProducts(product: ProductModel) {
    product.pickedComponents = ArrayList(product.components.filter { it.totalQuantity() > 0 })
}

/**
 * The name of the wished product's first image, or null when there is none.
 */
fun WishModel.productPicture(): String? =
        files?.find { it.typeOfAttachment() == ServerAttachmentType.IMAGE }?.imageName
