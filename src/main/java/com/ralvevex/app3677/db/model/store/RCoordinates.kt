/*
 * Converts Coordinates values to and from a Realm object that stores latitude and longitude.
 * toRealmObject creates a Realm-managed copy, and fromRealm reads the two values back.
 */
package com.ralvevex.app3677.db.model.store

import com.ralvevex.app3677.db.model.RealmConvertAdapter
import com.ralvevex.app3677.model.about.Coordinates
import io.realm.Realm
import io.realm.RealmObject

open class RCoordinates :
        RealmObject(), RealmConvertAdapter<Coordinates> {

    private var latitude: Double = 0.0
    private var longitude: Double = 0.0

    /**
     * A null data returns null and creates nothing. Realm's createObject must run inside a write
     * transaction on this realm.
     */
    override fun toRealmObject(realm: Realm, data: Coordinates?): RealmObject? {
        return data?.run {
            realm.createObject(RCoordinates::class.java).apply {
                latitude = data.latitude
                longitude = data.longitude
            }
        }
    }

    /**
     * Returns null for a null object and for any object that is not an RCoordinates.
     */
    override fun fromRealm(`object`: RealmObject?): Coordinates? {
        return (`object` as? RCoordinates)?.run {
            Coordinates(latitude, longitude)
        }
    }
}
