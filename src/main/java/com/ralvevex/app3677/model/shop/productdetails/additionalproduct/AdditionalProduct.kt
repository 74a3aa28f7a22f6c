/*
 * Gson-mapped shop item that adds its own files, visibility flag, id and name to the pricing,
 * discount and dimension data inherited from BaseProductModel.
 */
package com.ralvevex.app3677.model.shop.productdetails.additionalproduct

import com.ralvevex.app3677.model.Priceable
import com.ralvevex.app3677.model.file.geekFile.GeekFile
import com.ralvevex.app3677.model.shop.Discountable
import com.ralvevex.app3677.model.shop.productdetails.baseproductmodel.BaseProductModel
import com.google.gson.annotations.SerializedName

/**
 * equals and hashCode cover only these four properties, not the inherited prices or discount.
 */
data class AdditionalProduct(
    @SerializedName("files") val files: ArrayList<GeekFile>? = null,
    @SerializedName("isVisible") val isVisible: Boolean = false,
    @SerializedName("productId") val productId: Int = 0,
    @SerializedName("productName") val productName: String? = null
) : BaseProductModel(), Priceable, Discountable
