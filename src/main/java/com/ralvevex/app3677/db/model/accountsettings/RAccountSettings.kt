/*
 * Stores account settings in a flat form, with the language split into two strings. toRealmObject
 * copies an AccountSettings into a new managed row. fromRealm rebuilds an AccountSettings from
 * such a row. Null input, or an object of another class, gives null.
 */
package com.ralvevex.app3677.db.model.accountsettings

import com.ralvevex.app3677.db.model.RealmConvertAdapter
import com.ralvevex.app3677.model.account.AccountSettings
import com.ralvevex.app3677.model.settings.AccountLanguage
import io.realm.Realm
import io.realm.RealmObject

open class RAccountSettings :
        RealmObject(), RealmConvertAdapter<AccountSettings> {

    private var currencyId: Int = 0
    private var languageShortName: String? = null
    private var languageFullName: String? = null
    private var showNotifications: Boolean = false

    /**
     * createObject adds a managed object, so this must run inside a Realm write transaction.
     */
    override fun toRealmObject(realm: Realm, data: AccountSettings?): RealmObject? {
        return data?.run {
            realm.createObject(RAccountSettings::class.java).apply {
                currencyId = data.currencyId
                languageShortName = data.language?.languageShortName
                languageFullName = data.language?.languageFullName
                showNotifications = data.showNotifications
            }
        }
    }

    override fun fromRealm(`object`: RealmObject?): AccountSettings? {
        return (`object` as? RAccountSettings)?.run {
            val shortName = languageShortName
            // The language is rebuilt only when a short name is stored. A missing full name falls
            // back to the short name, so "en" with no full name gives AccountLanguage("en", "en").
            val language = if (shortName != null) AccountLanguage(shortName, languageFullName ?: shortName) else null
            AccountSettings(currencyId, language, showNotifications)
        }
    }
}
