// Stand-in for Realm's io.realm.RealmList: a list field of a stored object; a stored list stores what is added to it.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
    transient boolean managed;

    public RealmList() {
    }

    public boolean isManaged() {
        return managed;
    }

    @Override
    public boolean add(E element) {
        return super.add(managed ? Realm.attach(element, false) : element);
    }
}
