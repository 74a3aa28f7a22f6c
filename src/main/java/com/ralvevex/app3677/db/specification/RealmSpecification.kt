/*
 * Marks a Specification that can turn itself into Realm results for a given Realm.
 */
package com.ralvevex.app3677.db.specification

import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmResults

interface RealmSpecification<T : RealmObject> : Specification {
    fun toRealmResults(realm: Realm): RealmResults<T>
}
