package com.ralvevex.app3677.db.model.feed

import com.ralvevex.app3677.db.model.RealmConvertAdapter
import com.ralvevex.app3677.model.feed.EditFeedModel
import io.realm.Realm
import io.realm.RealmObject

/**
 * A post just edited, kept until the feed shows the change. The edit is stored as its JSON form.
 */
open class REditFeedModel : RealmObject(), RealmConvertAdapter<EditFeedModel> {

    var id: Int = 0
    var editFeedJson: String? = null

    /**
     * createObject adds a managed object, so this must run inside a Realm write transaction.
     */
    override fun toRealmObject(realm: Realm, entity: EditFeedModel?): RealmObject? {
        return entity?.let {
            realm.createObject(REditFeedModel::class.java).apply {
                id = it.id
                editFeedJson = realmGson.toJson(it)
            }
        }
    }

    override fun fromRealm(realmObject: RealmObject?): EditFeedModel? {
        return (realmObject as? REditFeedModel)?.editFeedJson?.let { realmGson.fromJson(it, EditFeedModel::class.java) }
    }
}
