package com.ralvevex.app3677.db.model.feed

import io.realm.RealmObject

/**
 * The new name, photo and cover of a user who has edited the profile, for the feed to show on that
 * user's posts. A null value did not change. Each edit is kept as its own row until the feed
 * takes it.
 */
open class REditOwnerModel(
        var id: Int = 0,
        var name: String? = null,
        var photo: String? = null,
        var coverPhoto: String? = null
) : RealmObject()
