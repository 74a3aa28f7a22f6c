/*
 * Static helpers that move entities in and out of a Realm through a RealmConvertAdapter, which
 * turns a plain object into a Realm object and back. The add, remove and removeAll helpers open
 * and commit their own transaction. The readers run a query and convert each row into a new list.
 */
package com.ralvevex.app3677.db;

import com.ralvevex.app3677.db.model.RealmConvertAdapter;
import com.ralvevex.app3677.db.specification.RealmSpecification;
import com.ralvevex.app3677.db.specification.Specification;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class RealmUtils {

    /**
     * Does nothing when list is null. No transaction is started here, so a managed realmList must
     * be filled inside one the caller has opened.
     */
    public static <T extends RealmObject, R> void fillRealmList(Realm realm, RealmList<T> realmList, List<R> list, RealmConvertAdapter<R> adapter) {
        if (list != null) {
            for (R innerList : list) {
                RealmObject realmObject = adapter.toRealmObject(realm, innerList);
                realmList.add((T) realmObject);
            }
        }
    }

    public static <T,R extends RealmObject> List<T> createListFromRealmList(RealmList<R> realmList, RealmConvertAdapter<T> adapter) {
        List<T> list = new ArrayList<>();

        for (R innerList: realmList) {
            list.add(adapter.fromRealm(innerList));
        }

        return list;
    }

    public static <T,R extends RealmObject> ArrayList<T> createArrayListFromRealmList(RealmList<R> realmList, RealmConvertAdapter<T> adapter) {
        ArrayList<T> list = new ArrayList<>();

        for (R innerList: realmList) {
            list.add(adapter.fromRealm(innerList));
        }

        return list;
    }

    /**
     * If the adapter or the commit throws, the finally block still sees an open transaction and
     * cancels it. After a successful commit isInTransaction is false and nothing is undone.
     */
    public static <T> void add(Realm realm, T entity, RealmConvertAdapter<T> adapter) {
        realm.beginTransaction();
        try {
            adapter.toRealmObject(realm, entity);
            realm.commitTransaction();
        } finally {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        }
    }

    public static void add(Realm realm, RealmObject realmObject) {
        realm.beginTransaction();
        realm.copyToRealm(realmObject);
        realm.commitTransaction();
    }

    /**
     * Deletes only the first match, and opens a transaction only when a match exists, so a query
     * with no match writes nothing.
     */
    private static <R extends RealmObject> void remove(Realm realm, RealmQuery<R> query) {
        RealmObject realmObject = query.findFirst();

        if (realmObject != null) {
            realm.beginTransaction();
            realmObject.deleteFromRealm();
            realm.commitTransaction();
        }
    }

    public static void remove(Realm realm, RealmObject realmObject) {
        if (realmObject != null) {
            realm.beginTransaction();
            realmObject.deleteFromRealm();
            realm.commitTransaction();
        }
    }

    /**
     * Removes at most one row: with two rows whose field equals value, one remains.
     */
    public static <R extends RealmObject> void remove(Realm realm, Class<R> realmObjectClass, String field, String value) {
        RealmQuery<R> query = realm.where(realmObjectClass).equalTo(field, value);
        remove(realm, query);
    }

    public static <R extends RealmObject> void remove(Realm realm, Class<R> realmObjectClass, String field, int value) {
        RealmQuery<R> query = realm.where(realmObjectClass).equalTo(field, value);
        remove(realm, query);
    }

    /**
     * The specification must be a RealmSpecification, or the cast throws ClassCastException.
     */
    public static <T, R extends RealmObject> List<T> query(Realm realm, Specification specification, RealmConvertAdapter<T> adapter) {
        RealmResults<R> results = (RealmResults<R>)((RealmSpecification)specification).toRealmResults(realm);

        List<T> list = new ArrayList<>();
        for (R realmObject : results) {
            list.add(adapter.fromRealm(realmObject));
        }

        return list;
    }

    public static <T,R extends RealmObject> List<T> toList(Realm realm, Class<R> realmObjectClass, RealmConvertAdapter<T> adapter) {
        RealmResults<R> results = realm.where(realmObjectClass).findAll();

        List<T> list = new ArrayList<>();
        for (R realmObject : results) {
            list.add(adapter.fromRealm(realmObject));
        }

        return list;
    }

    /**
     * When the class has no rows, findFirst returns null and that null goes straight to fromRealm.
     */
    public static <T, R extends RealmObject> T first(Realm realm, Class<R> realmObjectClass, RealmConvertAdapter<T> adapter) {
        R result = realm.where(realmObjectClass).findFirst();
        return adapter.fromRealm(result);
    }

    /**
     * executeTransaction opens and commits the transaction itself and cancels it if the callback
     * throws.
     */
    public static <R extends RealmObject> void removeAll(Realm realm, final Class<R> realmObjectClass)  {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(realmObjectClass).findAll().deleteAllFromRealm();
            }
        });
    }

    public static <R extends RealmObject> R first(Realm realm, Class<R> realmObjectClass) {
        return realm.where(realmObjectClass).findFirst();
    }
}
