package com.ralvevex.app3677.fragment.account.personalinfosetter

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.account.ClientContactInfo
import com.ralvevex.app3677.util.validation.isValidCellPhone
import com.ralvevex.app3677.util.validation.isValidEmail

import timber.log.Timber

/**
 * Checks the contact details the dialog asked for, sends them (PUT Client/ContactInfo) and keeps
 * them in the stored account, so the dialog is not asked again.
 */
class PersonalInfoSetterPresenter(private val view: PersonalInfoSetterContract.View,
                                  menuController: MenuController) : PersonalInfoSetterContract.Presenter() {

    private val myAccountRepository = menuController.myAccountRepository
    private val accountManager = menuController.accountManager

    override fun attemptSetInfo(firstName: String?, lastName: String?, phone: String?, email: String?) {
        Timber.d("attemptSetInfo")
        if (!isInputValid(firstName, lastName, phone, email)) return

        val account = accountManager.restoreAccount()
        // Fields the dialog did not ask for keep the account's values.
        val contactInfo = ClientContactInfo(
            firstName = if (view.isUserNameVisible) firstName else account?.firstName,
            lastName = if (view.isUserNameVisible) lastName else account?.lastName,
            phoneNumber = if (view.isPhoneVisible) phone else account?.phoneNumber,
            email = if (view.isEmailVisible) email else account?.email
        )
        myAccountRepository.changeContactInfo(contactInfo, coroutineContext, {
            account?.let {
                it.firstName = contactInfo.firstName
                it.lastName = contactInfo.lastName
                it.phoneNumber = contactInfo.phoneNumber
                it.email = contactInfo.email
                accountManager.storeAccount(it)
            }
            view.onChangeContactInfoSuccess()
        }, view::showErrorMessage)
    }

    /**
     * Only the visible fields are checked, in the order they are shown; the first wrong one is
     * reported.
     */
    private fun isInputValid(firstName: String?, lastName: String?, phone: String?, email: String?): Boolean {
        if (view.isUserNameVisible) {
            if (firstName.isNullOrBlank()) return view.showFirstNameInvalid().let { false }
            if (lastName.isNullOrBlank()) return view.showLastNameInvalid().let { false }
        }
        if (view.isPhoneVisible && !isValidCellPhone(phone)) return view.showPhoneInvalid().let { false }
        if (view.isEmailVisible && !isValidEmail(email)) return view.showEmailInvalid().let { false }
        return true
    }
}
