package com.ralvevex.app3677.model.shop.productdetails.component

import com.ralvevex.app3677.model.file.ServerAttachmentType
import com.ralvevex.app3677.model.file.geekFile.typeOfAttachment

/**
 * The name of the first image, or null when there is none.
 */
fun Component.productPicture(): String? =
        files?.find { it.typeOfAttachment() == ServerAttachmentType.IMAGE }?.imageName

fun Component.totalQuantity(): Int = selectedFreeCount + selectedNotFreeCount

/**
 * A component is free in a currency when it may be taken free, or costs nothing there.
 */
fun Component.isFree(currencyId: Int): Boolean = canBeFree || price(currencyId) == 0.0

/**
 * Marks whether a free unit can still be taken of this component.
 */
fun Component.setIsFree(isFree: Boolean, currencyId: Int) {
    hasFreeStatus = isFree && isFree(currencyId)
}

/**
 * Whether the component is shown as free: it is free in the currency and a free unit is still
 * available or already taken.
 */
fun Component.freeStatus(currencyId: Int): Boolean =
        isFree(currencyId) && (hasFreeStatus || selectedFreeCount > 0)

/**
 * The price of the paid units in the currency.
 */
fun Component.paidPrice(currencyId: Int): Double = discountedPrice(currencyId) * selectedNotFreeCount
