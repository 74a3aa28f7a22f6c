/*
 * Stores incoming FeedModel values in Realm through RFeedModel conversion and removes records
 * matched on id. first reads the first record back as a FeedModel, and close releases the shared
 * Realm.
 */
package com.ralvevex.app3677.db.repository.feed;

import com.ralvevex.app3677.db.RealmUtils;
import com.ralvevex.app3677.db.model.feed.RFeedModel;
import com.ralvevex.app3677.db.repository.Repository;
import com.ralvevex.app3677.model.feed.FeedModel;

import io.realm.Realm;

public class IncomingFeedRepository extends Repository<FeedModel> {

    private final Realm mRealm = Realm.getDefaultInstance();

    @Override
    public void add(FeedModel value) {
        RealmUtils.add(mRealm, value, new RFeedModel());
    }

    @Override
    public void remove(FeedModel value) {
        RealmUtils.remove(mRealm, RFeedModel.class, "id", value.getId());
    }

    @Override
    public void close() {
        mRealm.close();
    }

    @Override
    public FeedModel first() {
        // The fresh RFeedModel acts as the converter for the first stored record.
        return RealmUtils.first(mRealm, RFeedModel.class, new RFeedModel());
    }
}
