/*
 * Stores REditOwnerModel objects in Realm directly, removing them by their id field. first returns
 * the first stored owner, or null when none is stored. The repository keeps one Realm instance
 * until close.
 */
package com.ralvevex.app3677.db.repository.feed;

import com.ralvevex.app3677.db.RealmUtils;
import com.ralvevex.app3677.db.model.feed.REditOwnerModel;
import com.ralvevex.app3677.db.repository.Repository;

import io.realm.Realm;

public class EditOwnerRepository extends Repository<REditOwnerModel> {

    private final Realm mRealm = Realm.getDefaultInstance();

    @Override
    public void add(REditOwnerModel value) {
        RealmUtils.add(mRealm, value);
    }

    @Override
    public void remove(REditOwnerModel value) {
        RealmUtils.remove(mRealm, REditOwnerModel.class, "id", value.getId());
    }

    @Override
    public void close() {
        mRealm.close();
    }

    @Override
    public REditOwnerModel first() {
        // Returns the managed object itself, so its use is tied to this open Realm.
        return mRealm.where(REditOwnerModel.class).findFirst();
    }
}
