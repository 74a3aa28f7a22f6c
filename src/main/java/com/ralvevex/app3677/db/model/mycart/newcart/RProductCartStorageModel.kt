package com.ralvevex.app3677.db.model.mycart.newcart

import com.ralvevex.app3677.db.model.RealmConvertAdapter
import com.ralvevex.app3677.model.shop.productdetails.ProductCartStorageModel
import com.ralvevex.app3677.model.shop.productdetails.product.ProductModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.realm.Realm
import io.realm.RealmObject

/**
 * The stored cart: its products are kept as one JSON text, so the whole cart with its picked
 * dimensions and components comes back as it was saved.
 */
open class RProductCartStorageModel : RealmObject(), RealmConvertAdapter<ProductCartStorageModel> {

    var productModelsJson: String? = null

    /**
     * Returns an unmanaged object; the caller inserts it.
     */
    override fun toRealmObject(realm: Realm, entity: ProductCartStorageModel?): RProductCartStorageModel {
        return RProductCartStorageModel().apply {
            productModelsJson = Gson().toJson(entity?.productModels ?: ArrayList<ProductModel>())
        }
    }

    /**
     * Null for anything that is not a stored cart, including null.
     */
    override fun fromRealm(realmObject: RealmObject?): ProductCartStorageModel? {
        val stored = realmObject as? RProductCartStorageModel ?: return null
        return ProductCartStorageModel().apply {
            stored.productModelsJson?.let {
                productModels = Gson().fromJson(it, object : TypeToken<ArrayList<ProductModel>>() {}.type)
            }
        }
    }
}
