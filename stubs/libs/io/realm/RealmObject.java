// Stand-in for Realm's io.realm.RealmObject: base of the stored model classes of the in-memory store (see Realm).
package io.realm;

public abstract class RealmObject implements RealmModel {
    transient boolean managed;

    public boolean isManaged() {
        return managed;
    }

    public void deleteFromRealm() {
        if (!managed) throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        Realm.delete(this);
    }
}
