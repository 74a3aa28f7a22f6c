/*
 * Holds the client's profile as a parcelable data class, with AccountSettingsParceler writing its
 * settings field by hand. The parceler writes a presence flag, then the currency id, the
 * notification flag and the language's short and full names. create must read these back in
 * exactly that order, or every later field is misread.
 */
package com.ralvevex.app3677.model.account.acountmodel

import android.os.Parcelable
import com.ralvevex.app3677.model.account.AccountAddress
import com.ralvevex.app3677.model.account.AccountSettings
import kotlinx.android.parcel.Parcelize
import android.os.Parcel
import com.ralvevex.app3677.model.settings.AccountLanguage
import kotlinx.android.parcel.Parceler
import kotlinx.android.parcel.WriteWith

/**
 * The signed-in client's profile as the server keeps it (GET/PUT Client/AppProfile); birthday is
 * in epoch milliseconds. The contact fields can also be set through Java-style setters.
 */
@Parcelize
data class Account(
    var id: Int = 0,
    @set:JvmName("assignFirstName")
    var firstName: String? = null,
    @set:JvmName("assignLastName")
    var lastName: String? = null,
    @set:JvmName("assignEmail")
    var email: String? = null,
    @set:JvmName("assignPhoneNumber")
    var phoneNumber: String? = null,
    var gender: Gender = Gender.MALE,
    var birthday: Long? = null,
    var imageName: String? = null,
    var coverImageName: String? = null,
    var accountAddress: AccountAddress? = null,
    var accountSettings: @WriteWith<AccountSettingsParceler> AccountSettings? = null
) : Parcelable {

    fun setFirstName(firstName: String?) {
        this.firstName = firstName
    }

    fun setLastName(lastName: String?) {
        this.lastName = lastName
    }

    fun setEmail(email: String?) {
        this.email = email
    }

    fun setPhoneNumber(phoneNumber: String?) {
        this.phoneNumber = phoneNumber
    }
}

/**
 * Keeps the account's settings when the account goes through a Bundle.
 */
object AccountSettingsParceler : Parceler<AccountSettings?> {

    override fun create(parcel: Parcel): AccountSettings? {
        // A leading 0 means write saw a null settings object, and nothing else follows it in the
        // parcel.
        if (parcel.readInt() == 0) return null
        val currencyId = parcel.readInt()
        val showNotifications = parcel.readInt() == 1
        val shortName = parcel.readString()
        val fullName = parcel.readString()
        // The language is rebuilt only when both names came back non-null. For example, settings
        // with language null write two null strings, and create then returns language null with
        // the currency and flag intact.
        val language = if (shortName != null && fullName != null) AccountLanguage(shortName, fullName) else null
        return AccountSettings(currencyId, language, showNotifications)
    }

    override fun AccountSettings?.write(parcel: Parcel, flags: Int) {
        if (this == null) {
            parcel.writeInt(0)
            return
        }
        parcel.writeInt(1)
        parcel.writeInt(currencyId)
        // The Boolean goes out as 1 or 0 because create compares the read int with 1.
        parcel.writeInt(if (showNotifications) 1 else 0)
        parcel.writeString(language?.languageShortName)
        parcel.writeString(language?.languageFullName)
    }
}
