/*
 * Stores EditFeedModel values in Realm by converting them through a fresh REditFeedModel passed to
 * RealmUtils, and first reads the first record back in converted form. The Realm instance is held
 * until close.
 */
package com.ralvevex.app3677.db.repository.feed;

import com.ralvevex.app3677.db.RealmUtils;
import com.ralvevex.app3677.db.model.feed.REditFeedModel;
import com.ralvevex.app3677.db.repository.Repository;
import com.ralvevex.app3677.model.feed.EditFeedModel;

import io.realm.Realm;

public class EditFeedRepository extends Repository<EditFeedModel> {

    private final Realm mRealm = Realm.getDefaultInstance();

    @Override
    public void add(EditFeedModel value) {
        RealmUtils.add(mRealm, value, new REditFeedModel());
    }

    @Override
    public void remove(EditFeedModel value) {
        // Matches stored records on the id field using the model's id, so the passed object need
        // not be the stored one.
        RealmUtils.remove(mRealm, REditFeedModel.class, "id", value.getId());
    }

    @Override
    public void close() {
        mRealm.close();
    }

    @Override
    public EditFeedModel first() {
        return RealmUtils.first(mRealm, REditFeedModel.class, new REditFeedModel());
    }
}
