/*
 * Keeps a product cart in Realm: add first deletes the first stored cart and then inserts the new
 * one in its own transaction, so first returns the latest cart. The repository holds one Realm
 * instance until close.
 */
package com.ralvevex.app3677.db.repository.mycart;

import com.ralvevex.app3677.db.RealmUtils;
import com.ralvevex.app3677.db.model.mycart.newcart.RProductCartStorageModel;
import com.ralvevex.app3677.db.repository.Repository;
import com.ralvevex.app3677.model.shop.productdetails.ProductCartStorageModel;

import io.realm.Realm;

public class ProductCartRealmRepository extends Repository<ProductCartStorageModel> {

    private final Realm mRealm = Realm.getDefaultInstance();

    @Override
    public void add(ProductCartStorageModel value) {
        // Removal must come before insertion; in the other order, first() could still return the
        // old cart.
        removeOldCartStorage();
        insertNewCartStorage(value);
    }

    private void insertNewCartStorage(ProductCartStorageModel value) {
        mRealm.beginTransaction();
        RProductCartStorageModel rValue = new RProductCartStorageModel().toRealmObject(mRealm, value);
        // insert writes the converted object without producing a managed copy, which nothing here
        // needs.
        mRealm.insert(rValue);
        mRealm.commitTransaction();
    }

    private void removeOldCartStorage() {
        // This is null when no cart is stored yet, and it is passed on to RealmUtils.remove as is.
        RProductCartStorageModel storedRCart = RealmUtils.first(mRealm, RProductCartStorageModel.class);
        RealmUtils.remove(mRealm, storedRCart);
    }

    @Override
    public ProductCartStorageModel first() {
        return RealmUtils.first(mRealm, RProductCartStorageModel.class, new RProductCartStorageModel());
    }

    @Override
    public void close() {
        mRealm.close();
    }

    @Override
    public void remove(ProductCartStorageModel value) {

    }
}
