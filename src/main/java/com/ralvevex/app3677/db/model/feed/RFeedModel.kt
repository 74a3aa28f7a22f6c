package com.ralvevex.app3677.db.model.feed

import com.ralvevex.app3677.db.model.RealmConvertAdapter
import com.ralvevex.app3677.model.feed.FeedModel
import com.ralvevex.app3677.util.gson.LocalDateTimeSerializer
import com.ralvevex.app3677.util.gson.LocalTimeSerializer
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import io.realm.Realm
import io.realm.RealmObject
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime

/**
 * A post just created, kept until the feed shows it. The post is stored as its JSON form.
 */
open class RFeedModel : RealmObject(), RealmConvertAdapter<FeedModel> {

    var id: Int = 0
    var feedJson: String? = null

    /**
     * createObject adds a managed object, so this must run inside a Realm write transaction.
     */
    override fun toRealmObject(realm: Realm, entity: FeedModel?): RealmObject? {
        return entity?.let {
            realm.createObject(RFeedModel::class.java).apply {
                id = it.id
                feedJson = realmGson.toJson(it)
            }
        }
    }

    override fun fromRealm(realmObject: RealmObject?): FeedModel? {
        return (realmObject as? RFeedModel)?.feedJson?.let { realmGson.fromJson(it, FeedModel::class.java) }
    }
}

/**
 * Reads and writes the JSON form of stored models, with the app's date and time formats.
 */
internal val realmGson: Gson = GsonBuilder()
        .registerTypeAdapter(LocalDateTime::class.java, LocalDateTimeSerializer())
        .registerTypeAdapter(LocalTime::class.java, LocalTimeSerializer())
        .create()
