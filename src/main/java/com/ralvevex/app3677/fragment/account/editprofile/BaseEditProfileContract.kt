package com.ralvevex.app3677.fragment.account.editprofile

import android.net.Uri
import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.db.model.feed.REditOwnerModel
import com.ralvevex.app3677.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3677.model.account.acountmodel.Account
import org.joda.time.DateTime

/**
 * Contract between the edit-profile screens and their presenter: the account, its photo and cover
 * uploads, the password change and the birthday's day, month and year lists.
 */
interface BaseEditProfileContract {

    interface View : OnDrawerOptionEnabled {

        fun onAccountReceived(serverAccount: Account)

        fun onAccountSaved(account: Account)

        fun onProfileImageChanged(imageName: String)

        fun onCoverImageChanged(imageName: String)

        /**
         * The day, month and year lists are ready; the screens that use spinners fill them here,
         * before onListsFilledSuccess.
         */
        fun initBirthAdapters(days: List<CharSequence>, months: List<CharSequence>, years: List<CharSequence>) {}

        fun onListsFilledSuccess()

        fun onPasswordChanged() {}

        /**
         * Either argument may be null.
         */
        fun showErrorToast(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun requestGetAccount()

        abstract fun requestSaveAccount(account: Account)

        /**
         * Uploads the image file; isProfilePhoto tells the avatar from the cover.
         */
        abstract fun requestChangeImage(isProfilePhoto: Boolean, imageUri: Uri)

        abstract fun requestChangePassword(currentPassword: String, newPassword: String)

        /**
         * Keeps the edited name and pictures for the feed to show on the user's posts.
         */
        abstract fun addEditedOwnerModel(editedOwnerModel: REditOwnerModel)

        abstract fun isListsFilled(): Boolean

        abstract fun getDayList(): List<CharSequence>
        abstract fun getMonthList(): List<CharSequence>
        abstract fun getYearList(): List<CharSequence>

        abstract fun getPositionByDay(date: DateTime): Int
        abstract fun getPositionByMonth(date: DateTime): Int
        abstract fun getPositionByYear(date: DateTime): Int

        abstract fun getDayByPosition(position: Int): Int
        abstract fun getMonthByPosition(position: Int): Int
        abstract fun getYearByPosition(position: Int): Int
    }
}
