/*
 * Stores RCommentCounterModel objects in Realm. add and remove pass them straight to RealmUtils,
 * and first returns the first stored object or null. The repository holds one Realm instance until
 * close.
 */
package com.ralvevex.app3677.db.repository.feed;

import com.ralvevex.app3677.db.RealmUtils;
import com.ralvevex.app3677.db.model.feed.RCommentCounterModel;
import com.ralvevex.app3677.db.repository.Repository;

import io.realm.Realm;

public class CommentCounterRepository extends Repository<RCommentCounterModel> {

    private final Realm mRealm = Realm.getDefaultInstance();

    @Override
    public void add(RCommentCounterModel value) {
        RealmUtils.add(mRealm, value);
    }

    @Override
    public void remove(RCommentCounterModel value) {
        RealmUtils.remove(mRealm, value);
    }

    @Override
    public RCommentCounterModel first() {
        // No filter is applied, so with several counters stored this returns whichever Realm lists
        // first.
        return mRealm.where(RCommentCounterModel.class)
                     .findFirst();
    }

    @Override
    public void close() {
        mRealm.close();
    }
}
