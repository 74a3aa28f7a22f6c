/*
 * Keeps account settings in the default Realm, where add clears every stored record before writing
 * the new one and first reads one back. The Realm opened in the constructor stays open until
 * close() is called.
 */
package com.ralvevex.app3677.db.repository.acccountsettings;

import com.ralvevex.app3677.db.RealmUtils;
import com.ralvevex.app3677.db.model.accountsettings.RAccountSettings;
import com.ralvevex.app3677.db.repository.Repository;
import com.ralvevex.app3677.model.account.AccountSettings;

import io.realm.Realm;

public class AccountSettingsRepository extends Repository<AccountSettings> {

    private final Realm mRealm;

    public AccountSettingsRepository() {
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public void add(AccountSettings t) {
        // The clear commits in its own transaction, so if the add after it fails, no settings
        // remain stored.
        RealmUtils.removeAll(mRealm, RAccountSettings.class);
        RealmUtils.add(mRealm, t, new RAccountSettings());
    }

    @Override
    public void remove(AccountSettings t) {
        // not supported
    }

    @Override
    public void close() {
        mRealm.close();
    }

    @Override
    public AccountSettings first() {
        return RealmUtils.first(mRealm, RAccountSettings.class, new RAccountSettings());
    }
}
