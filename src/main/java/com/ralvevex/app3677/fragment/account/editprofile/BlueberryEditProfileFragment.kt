/*
 * Drives an edit-profile screen with a collapsing header, a cover photo, birthday spinners and an
 * optional change-password section, on top of the shared profile-editing logic of
 * BaseEditProfileFragment. onViewCreated builds two validator chains: one for the profile fields
 * and one for the password fields. Saving first checks the profile and, when the checkbox is
 * ticked, the password fields, then hands off to the base save. After onAccountSaved, a ticked box
 * sends a password-change request through the presenter, and onPasswordChanged ends the flow. The
 * birthday spinners are always one position ahead of the presenter's lists, because position 0
 * holds the "nothing selected" hint row.
 */
package com.ralvevex.app3677.fragment.account.editprofile

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.res.ResourcesCompat

import com.ralvevex.app3677.R
import com.ralvevex.app3677.adapter.NothingSelectedSpinnerAdapter
import com.ralvevex.app3677.model.account.acountmodel.Account
import com.ralvevex.app3677.model.account.acountmodel.Gender
import com.ralvevex.app3677.model.account.acountmodel.birthdayDate
import com.ralvevex.app3677.model.account.acountmodel.setBirthday
import com.ralvevex.app3677.util.initCollapsingToolbar
import com.ralvevex.app3677.util.extension.android.colorizeDrawable
import com.ralvevex.app3677.util.extension.android.hideKeyboard
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.extension.android.showSuccessToast
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.stylefactory.roundCheckbox
import com.ralvevex.app3677.util.validation.AddressContainerValidator
import com.ralvevex.app3677.util.validation.BaseValidator
import com.ralvevex.app3677.util.validation.CellPhoneValidator
import com.ralvevex.app3677.util.validation.ConfirmPasswordValidator
import com.ralvevex.app3677.util.validation.EmptyEditTextValidator
import com.ralvevex.app3677.util.validation.NothingSelectedSpinnerValidator
import com.ralvevex.app3677.util.validation.PasswordValidator
import com.ralvevex.app3677.util.validation.ValidationHelper
import com.ralvevex.app3677.view.cpb.CircularProgressButton
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.textfield.TextInputLayout

import org.joda.time.DateTime

import timber.log.Timber

class BlueberryEditProfileFragment : BaseEditProfileFragment() {

    private val appBar: AppBarLayout by view(R.id.appbar)
    private val toolbarLayout: CollapsingToolbarLayout by view(R.id.collapse_toolbar)
    private val photoFl: FrameLayout by view(R.id.photo_holder)
    private val photoBtn: ImageView by view(R.id.photo_button)

    private val coverPhotoIv: ImageView by view(R.id.cover_photo)
    private val coverCancelIv: ImageView by view(R.id.cover_cancel)
    private val captureCoverIv: ImageView by view(R.id.capture_cover)

    private val firstNameTi: TextInputLayout by view(R.id.first_name_layout)
    private val lastNameTi: TextInputLayout by view(R.id.last_name_layout)
    private val emailTi: TextInputLayout by view(R.id.email_layout)
    private val phoneTi: TextInputLayout by view(R.id.phone_layout)
    private val monthSpn: AppCompatSpinner by view(R.id.month_spinner)
    private val daySpn: AppCompatSpinner by view(R.id.day_spinner)
    private val yearSpn: AppCompatSpinner by view(R.id.year_spinner)

    private val changePasswordChk: AppCompatCheckBox by view(R.id.change_password_check)
    private val currentPasswordTi: TextInputLayout by view(R.id.current_password_layout)
    private val newPasswordTi: TextInputLayout by view(R.id.new_password_layout)
    private val confirmNewPasswordTi: TextInputLayout by view(R.id.confirm_new_password_layout)
    private val changePasswordContainer: View by view(R.id.change_password_container)
    private val currentPasswordEt: EditText by view(R.id.current_password)
    private val newPasswordEt: EditText by view(R.id.new_password)
    private val confirmNewPasswordEt: EditText by view(R.id.confirm_new_password)

    /**
     * Assigned in onViewCreated and read by saveChanges and onAccountSaved, so neither may run
     * before the view is created.
     */
    private lateinit var changePasswordValidationHelper: BaseValidator

    /**
     * Records whether photoFl is currently scaled to zero, so the offset listener starts each
     * scale animation only once per crossing of the threshold instead of on every offset callback.
     */
    private var isPhotoHidden = false

    private lateinit var saveAccountCircularButton: CircularProgressButton

    companion object {
        fun newInstance(): BlueberryEditProfileFragment {
            return BlueberryEditProfileFragment()
        }

        /**
         * AppBarLayout reports 0 when fully expanded and negative offsets as it collapses. For
         * example, -150 is below -100 and hides the photo, while -50 shows it again.
         */
        private const val PROFILE_ANIMATION_OFFSET = -100
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        // Spinner validators reject the hint row at position 0, so a birthday counts as valid only
        // when month, day and year are all picked.
        userInfoValidator = ValidationHelper().add(EmptyEditTextValidator(firstNameTi, firstNameEt,
                R.string.WRONG_FIRST_NAME_VALIDATION))
                .add(EmptyEditTextValidator(lastNameTi, lastNameEt,
                        R.string.WRONG_LAST_NAME_VALIDATION))
                .add(NothingSelectedSpinnerValidator(monthSpn,
                        R.string.WRONG_MONTH_VALIDATION))
                .add(NothingSelectedSpinnerValidator(daySpn,
                        R.string.WRONG_DAY_VALIDATION))
                .add(NothingSelectedSpinnerValidator(yearSpn,
                        R.string.WRONG_YEAR_VALIDATION))
                .add(CellPhoneValidator(phoneTi, phoneNumberEt))
                .add(AddressContainerValidator(addressContainer))

        // The current password goes through the same PasswordValidator as the new ones.
        // ConfirmPasswordValidator then compares the new password with its confirmation.
        changePasswordValidationHelper = ValidationHelper().add(PasswordValidator(currentPasswordEt, currentPasswordTi))
                .add(PasswordValidator(newPasswordEt, newPasswordTi))
                .add(PasswordValidator(confirmNewPasswordEt, confirmNewPasswordTi))
                .add(ConfirmPasswordValidator(newPasswordTi, newPasswordEt, confirmNewPasswordEt))

        // Clears both the stored cover name and any pending unsaved cover, so neither one is kept
        // after the user removes the cover.
        coverCancelIv.setOnClickListener {
            account.coverImageName = null
            pendingCoverPhoto = null
            showCoverPlaceholder()
        }

        captureCoverIv.setOnClickListener({ attemptMakingPhoto(false) })

        // The checkbox listener shows or hides the password container; the checkbox state is read
        // again later through shouldChangePassword.
        with(changePasswordChk) {
            setButtonDrawable(context.roundCheckbox(menuController.brandColor))
            setOnCheckedChangeListener { view, isChecked -> toggleChangePasswordInputs(isChecked) }
        }

        photoBtn.background.colorizeDrawable(menuController.brandColor)

        // The layout's save button must be a CircularProgressButton, or this cast throws.
        // Indeterminate mode lets the start, success and error states below animate without a
        // percentage.
        saveAccountCircularButton = saveAccountBtn as CircularProgressButton
        saveAccountCircularButton.setIndeterminateProgressMode(true)
        saveAccountCircularButton.setFilledStyle(menuController.brandColor)

        maleBtn.background.colorizeDrawable(menuController.brandColor)
        femaleBtn.background.colorizeDrawable(menuController.brandColor)

        initPasswordsFields()
    }

    override fun onStart() {
        super.onStart()
        // Resets only the flag, not the scale of photoFl; the next offset callback compares
        // against this value.
        isPhotoHidden = false
    }

    private fun toggleChangePasswordInputs(isChecked: Boolean) {
        Timber.d("toggleChangePasswordInputs ${isChecked}")
        // The keyboard is dismissed on every toggle, whether the password fields are being shown
        // or hidden.
        activity?.hideKeyboard()
        changePasswordContainer.setVisible(isChecked)
    }

    private fun initPasswordsFields() {
        // Without a context, customTypeface is null and that null is still assigned to all six
        // views.
        val customTypeface = context?.let { ResourcesCompat.getFont(it, R.font.montserrat_regular) }
        currentPasswordEt.typeface = customTypeface
        newPasswordEt.typeface = customTypeface
        confirmNewPasswordEt.typeface = customTypeface

        currentPasswordTi.typeface = customTypeface
        newPasswordTi.typeface = customTypeface
        confirmNewPasswordTi.typeface = customTypeface
    }

    private fun requestChangePassword() {
        Timber.d("requestChangePassword")

        // Only the current and new passwords are sent; the confirmation field is checked by the
        // validator and never leaves the screen.
        val currentPassword: String = currentPasswordEt.text.toString()
        val newPassword: String = newPasswordEt.text.toString()
        presenter.requestChangePassword(currentPassword, newPassword)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun initToolbar() {
        initCollapsingToolbar(menuController, toolbarLayout, toolbar)
        initAppBarListener()
    }

    private fun initAppBarListener() {
        appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            refreshLayout.isEnabled = verticalOffset == 0
            if (verticalOffset < PROFILE_ANIMATION_OFFSET && !isPhotoHidden) {
                photoFl.animate().scaleX(0f).scaleY(0f).start()
                isPhotoHidden = true
            } else if (verticalOffset >= PROFILE_ANIMATION_OFFSET && isPhotoHidden) {
                photoFl.animate().scaleX(1f).scaleY(1f).start()
                isPhotoHidden = false
            }
        })
    }

    override fun initBirthAdapters(days: List<CharSequence>, months: List<CharSequence>,
                                   years: List<CharSequence>) {
        Timber.d("initBirthAdapters ${days} ${months} ${years}")

        // Each spinner is wrapped so that a hint row with the given label sits before the
        // presenter's data.
        daySpn.adapter = createSpinnerAdapter(days, R.string.DAY)
        monthSpn.adapter = createSpinnerAdapter(months, R.string.MONTH)
        yearSpn.adapter = createSpinnerAdapter(years, R.string.YEAR)
    }

    /**
     * Returns null when the fragment has no context, leaving the spinner without an adapter.
     */
    private fun createSpinnerAdapter(data: List<CharSequence>, nothingItemStringId: Int): NothingSelectedSpinnerAdapter? {
        context?.let {
            val adapter = ArrayAdapter(it, android.R.layout.simple_list_item_1, data)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            // The plain ArrayAdapter supplies the data rows, and the wrapper supplies the hint
            // row. This makes every adapter position equal the data index plus one.
            return NothingSelectedSpinnerAdapter(adapter, R.layout.country_spinner_item, it, getString(nothingItemStringId))
        }

        return null
    }

    override fun onAccountReceived(serverAccount: Account) {
        super.onAccountReceived(serverAccount)
        // A non-empty cover name is downloaded into coverPhotoIv with a placeholder while loading,
        // and the cancel button is shown; otherwise the default header background returns.
        if (!serverAccount.coverImageName.isNullOrEmpty()) {
            menuController.imageDownloader.downloadArtyGeekImage(coverPhotoIv,
                    serverAccount.coverImageName!!,
                    R.drawable.image_placeholder)
            showCoverPhoto()
        } else {
            showCoverPlaceholder()
        }

        // Spinner positions can be selected only after the presenter's lists are filled. If they
        // are not, onListsFilledSuccess does the selection later, so whichever of the two arrives
        // second sets the spinners.
        if (presenter.isListsFilled() && serverAccount.birthday != null) {
            selectSpinnerItems(serverAccount)
        }
    }

    private fun selectSpinnerItems(account: Account) {
        account.birthdayDate()?.let {
            // The +1 skips the hint row; a presenter index of 0 selects spinner position 1.
            monthSpn.setSelection(presenter.getPositionByMonth(it) + 1)
            daySpn.setSelection(presenter.getPositionByDay(it) + 1)
            yearSpn.setSelection(presenter.getPositionByYear(it) + 1)
        }
    }

    /**
     * Uses the fragment's current account, since the server account passed to onAccountReceived is
     * not available here.
     */
    override fun onListsFilledSuccess() {
        if (account.birthday != null) {
            selectSpinnerItems(account)
        }
    }

    override fun hideEmailLayout() {
        emailTi.setVisible(false)
    }

    private fun showCoverPlaceholder() {
        coverPhotoIv.setImageResource(R.drawable.background_profile_toolbar)
        captureCoverIv.setVisible(true)
        coverCancelIv.setVisible(false)
    }

    private fun showCoverPhoto() {
        captureCoverIv.setVisible(false)
        coverCancelIv.setVisible(true)
    }

    override fun updateAccountObject() {
        super.updateAccountObject()

        // A birthday is written only when all three spinners are off the hint row. Otherwise the
        // account keeps whatever birthday the base update left in place.
        if (monthSpn.selectedItemPosition != 0 && daySpn.selectedItemPosition != 0 &&
                yearSpn.selectedItemPosition != 0) {
            // Starting from now means the stored birthday keeps the current time of day and time
            // zone; only the year, month and day are replaced.
            val birthday = DateTime.now()

            // The -1 undoes the hint-row offset before asking the presenter for the actual value.
            val yearPos = presenter.getYearByPosition(yearSpn.selectedItemPosition - 1)
            val monthPos = presenter.getMonthByPosition(monthSpn.selectedItemPosition - 1)
            var dayPos = presenter.getDayByPosition(daySpn.selectedItemPosition - 1)

            // Clamp the selected day to the last day of the selected month.
            val maxDayOfMonth = birthday.withYear(yearPos).withMonthOfYear(monthPos)
                    .dayOfMonth().maximumValue
            // Joda throws on a day beyond the month's length. For example, year 2001, month 2 and
            // day 31 gives a maximum of 28, so day 31 becomes 28.
            if (dayPos > maxDayOfMonth) dayPos = maxDayOfMonth

            val newBirthdayDate = birthday.withYear(yearPos).withMonthOfYear(monthPos).withDayOfMonth(dayPos)
            account.setBirthday(newBirthdayDate)
        }
    }

    /**
     * MALE and FEMALE dim the other button to half opacity. Any other value is still stored in
     * selectedGender but leaves both alphas unchanged.
     */
    override fun setGender(gender: Gender) {
        selectedGender = gender
        when (gender) {
            Gender.MALE -> {
                maleBtn.alpha = 1f
                femaleBtn.alpha = 0.5f
            }
            Gender.FEMALE -> {
                maleBtn.alpha = 0.5f
                femaleBtn.alpha = 1f
            }
            else -> {}
        }
    }

    private fun shouldChangePassword(): Boolean = changePasswordChk.isChecked

    override fun showProfilePhoto() {
        super.showProfilePhoto()
        // The add-photo button is hidden while a real profile photo is shown and comes back with
        // the placeholder.
        photoBtn.setVisible(false)
    }

    override fun showPhotoPlaceholder() {
        super.showPhotoPlaceholder()
        photoBtn.setVisible(true)
        photoIv.setImageResource(R.drawable.placeholder_user_image)
    }

    override fun setCoverPhoto(bitmap: Bitmap) {
        coverPhotoIv.setImageBitmap(bitmap)
        showCoverPhoto()
    }

    /**
     * The three request callbacks only move the save button between its progress, success and
     * error states.
     */
    override fun startRequestAction() {
        saveAccountCircularButton.setProgressStart()
    }

    override fun successRequestAction() {
        saveAccountCircularButton.setProgressSuccess()
    }

    override fun errorRequestAction() {
        saveAccountCircularButton.setProgressError()
    }

    override fun saveChanges() {
        // The password fields are checked only when the profile fields pass and the box is ticked,
        // and a failure there stops the save. When the profile fields fail, control goes straight
        // to super.saveChanges without checking passwords.
        if (userInfoValidator.isValid() && shouldChangePassword()) {
            if (!changePasswordValidationHelper.isValid()) return
        }
        super.saveChanges()
    }

    override fun onPasswordChanged() {
        Timber.d("onPasswordChanged")
        showSuccessToast(R.string.YOUR_PASSWORD_WAS_CHANGED)
        // Unchecking the box also runs toggleChangePasswordInputs, which hides the container and
        // the keyboard. Null is passed on because the account itself was already saved before the
        // password request.
        currentPasswordEt.text.clear()
        newPasswordEt.text.clear()
        confirmNewPasswordEt.text.clear()
        changePasswordChk.isChecked = false
        onSaveAccountSuccess(null)
    }

    override fun onAccountSaved(account: Account) {
        Timber.d("onAccountSaved")

        // The password is changed only after the account save succeeds. If the box is unticked, or
        // the password fields no longer validate, the flow finishes with the saved account instead
        // of sending a password request.
        if (shouldChangePassword()) {
            if (changePasswordValidationHelper.isValid()) {
                requestChangePassword()
                return
            }
        }
        onSaveAccountSuccess(account)
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_edit_profile_blueberry
    }
}
