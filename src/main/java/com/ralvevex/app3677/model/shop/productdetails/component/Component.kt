package com.ralvevex.app3677.model.shop.productdetails.component

import com.ralvevex.app3677.model.file.geekFile.GeekFile
import com.ralvevex.app3677.model.shop.productdetails.baseproductmodel.BaseProductModel

/**
 * An ingredient that can be added to a product, priced per unit. componentQuantity caps how many
 * units can be picked (null: no cap). A component that canBeFree counts towards the product's
 * numberOfFreeComponents; the picked units are split into free and paid counts.
 */
class Component(
        var id: Int = 0,
        var productName: String? = null,
        var files: ArrayList<GeekFile>? = null,
        var componentQuantity: Int? = null,
        var canBeFree: Boolean = false,
        var selectedFreeCount: Int = 0,
        var selectedNotFreeCount: Int = 0
) : BaseProductModel() {

    /**
     * Whether a free unit can still be taken, set from the product's remaining free allowance.
     */
    @Transient
    var hasFreeStatus: Boolean = false
}
