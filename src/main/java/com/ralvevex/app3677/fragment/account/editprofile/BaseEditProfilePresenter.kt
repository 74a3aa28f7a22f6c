/*
 * Each request passes a repository call the presenter's coroutineContext, a success callback that
 * updates the view, and view::showErrorToast for failures. The day, month and year lists are built
 * once, when the presenter is created. They reach the view through fillLists after the first
 * account arrives. The getPositionBy and getByPosition methods convert between a list index and
 * the value at that index, so a spinner position and a birthday field can be turned into each
 * other.
 */
package com.ralvevex.app3677.fragment.account.editprofile

import android.net.Uri
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.db.model.feed.REditOwnerModel
import com.ralvevex.app3677.db.repository.feed.EditOwnerRepository
import com.ralvevex.app3677.model.account.acountmodel.Account
import org.joda.time.DateTime

import timber.log.Timber

/**
 * Loads and saves the signed-in account, uploads a new avatar or cover, changes the password, and
 * holds the birthday lists: days 1-31, the twelve months and the last hundred years, newest first.
 */
class BaseEditProfilePresenter(private val view: BaseEditProfileContract.View,
                               menuController: MenuController) : BaseEditProfileContract.Presenter() {

    private val myAccountRepository = menuController.myAccountRepository
    private val fileRepository = menuController.fileRepository
    private val accountManager = menuController.accountManager
    private var editOwnerRepository: EditOwnerRepository? = null

    /**
     * Position p holds day p + 1: position 0 is day 1 and position 30 is day 31, whatever the
     * month.
     */
    private val days = (1..DAYS_IN_LONGEST_MONTH).toList()
    private val months = (1..MONTHS_IN_YEAR).toList()
    /**
     * Fixed at construction: in year Y the list runs Y, Y - 1, ... Y - 99, so position 0 is the
     * current year and position 99 is Y - 99.
     */
    private val years = DateTime.now().year.let { current -> (current downTo current - YEARS_SHOWN + 1).toList() }
    private var isListsFilled = false

    override fun requestGetAccount() {
        Timber.d("requestGetAccount")
        myAccountRepository.getAccount(coroutineContext, { account ->
            view.onAccountReceived(account)
            fillLists()
        }, view::showErrorToast)
    }

    /**
     * The lists go to the view after the first account, so the birthday can be selected in them.
     */
    private fun fillLists() {
        // Later account loads return here, so the adapters are not filled again and
        // onListsFilledSuccess runs at most once per presenter.
        if (isListsFilled) return
        isListsFilled = true
        view.initBirthAdapters(getDayList(), getMonthList(), getYearList())
        view.onListsFilledSuccess()
    }

    override fun requestSaveAccount(account: Account) {
        Timber.d("requestSaveAccount")
        myAccountRepository.saveAccount(account, coroutineContext, { savedAccount ->
            accountManager.storeAccount(savedAccount)
            view.onAccountSaved(savedAccount)
        }, view::showErrorToast)
    }

    override fun requestChangeImage(isProfilePhoto: Boolean, imageUri: Uri) {
        Timber.d("requestChangeImage, isProfilePhoto $isProfilePhoto")
        fileRepository.uploadImage(imageUri, coroutineContext, { files ->
            val imageName = files?.firstOrNull()?.fileName
            when {
                imageName == null -> view.showErrorToast(null, null)
                isProfilePhoto -> view.onProfileImageChanged(imageName)
                else -> view.onCoverImageChanged(imageName)
            }
        }, view::showErrorToast)
    }

    override fun requestChangePassword(currentPassword: String, newPassword: String) {
        Timber.d("requestChangePassword")
        myAccountRepository.changePassword(currentPassword, newPassword, coroutineContext,
            view::onPasswordChanged, view::showErrorToast)
    }

    override fun addEditedOwnerModel(editedOwnerModel: REditOwnerModel) {
        // The repository is created on the first edit and handed to addCloseable, and every later
        // edit reuses that instance.
        val repository = editOwnerRepository ?: EditOwnerRepository().also {
            editOwnerRepository = it
            addCloseable(it)
        }
        repository.add(editedOwnerModel)
    }

    override fun isListsFilled() = isListsFilled

    override fun getDayList(): List<CharSequence> = days.map { it.toString() }

    override fun getMonthList(): List<CharSequence> =
        months.map { DateTime.now().withDayOfMonth(1).withMonthOfYear(it).monthOfYear().asShortText }

    override fun getYearList(): List<CharSequence> = years.map { it.toString() }

    override fun getPositionByDay(date: DateTime) = days.indexOf(date.dayOfMonth)

    override fun getPositionByMonth(date: DateTime) = months.indexOf(date.monthOfYear)

    /**
     * indexOf gives -1 for a value not in the list, such as a birth year older than Y - 99.
     */
    override fun getPositionByYear(date: DateTime) = years.indexOf(date.year)

    /**
     * The position must lie within the list; -1 from a getPositionBy call, or any index past the
     * end, throws IndexOutOfBoundsException.
     */
    override fun getDayByPosition(position: Int) = days[position]

    override fun getMonthByPosition(position: Int) = months[position]

    override fun getYearByPosition(position: Int) = years[position]

    companion object {
        private const val DAYS_IN_LONGEST_MONTH = 31
        private const val MONTHS_IN_YEAR = 12
        private const val YEARS_SHOWN = 100
    }
}
