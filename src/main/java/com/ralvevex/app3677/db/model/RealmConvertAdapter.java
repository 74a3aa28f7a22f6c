/*
 * Converts an entity type T to and from a stored Realm object.
 */
package com.ralvevex.app3677.db.model;

import io.realm.Realm;
import io.realm.RealmObject;

public interface RealmConvertAdapter<T> {
    RealmObject toRealmObject(Realm realm, T entity);
    T fromRealm(RealmObject realmObject);
}
