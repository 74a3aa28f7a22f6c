// Stand-in for Realm's io.realm.RealmResults: the objects a query found in the in-memory store.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmResults<E> extends ArrayList<E> {
    RealmResults(List<E> found) {
        super(found);
    }

    public boolean deleteAllFromRealm() {
        for (E object : this) Realm.delete((RealmObject) object);
        boolean any = !isEmpty();
        clear();
        return any;
    }
}
