/*
 * Finds a product's picture among its attached files.
 */
package com.ralvevex.app3677.model.shop.productdetails.additionalproduct

import com.ralvevex.app3677.model.file.ServerAttachmentType
import com.ralvevex.app3677.model.file.geekFile.typeOfAttachment

/**
 * The first IMAGE file wins; the result is null if files is null or holds no image.
 */
fun AdditionalProduct.productPicture(): String? {
    return files?.find { it.typeOfAttachment() == ServerAttachmentType.IMAGE }?.imageName
}
