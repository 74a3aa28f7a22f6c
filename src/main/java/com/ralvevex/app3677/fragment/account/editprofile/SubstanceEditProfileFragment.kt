/*
 * Builds an edit-profile screen that picks the birthday from a bottom panel of day, month and year
 * choices instead of free typing, and adds its own validation, gender highlighting and save-button
 * locking on top of the base edit-profile flow. Tapping a date field records which part is being
 * chosen in panelEntity and fills the shared bottomPanel with the presenter's list for that part.
 * A picked index is kept in the matching last*Position field and its value is shown in the field.
 * On save, updateAccountObject turns those indices back into numbers through the presenter and
 * merges them into one DateTime birthday.
 */
package com.ralvevex.app3677.fragment.account.editprofile

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.account.acountmodel.Account
import com.ralvevex.app3677.model.account.acountmodel.Gender
import com.ralvevex.app3677.model.account.acountmodel.birthdayDate
import com.ralvevex.app3677.model.account.acountmodel.setBirthday
import com.ralvevex.app3677.util.initSubstanceToolbar
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.extension.android.colorizeBackgroundGradientView
import com.ralvevex.app3677.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app3677.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.stylefactory.substanceButtonBg
import com.ralvevex.app3677.util.validation.AddressContainerValidator
import com.ralvevex.app3677.util.validation.CellPhoneValidator
import com.ralvevex.app3677.util.validation.EmptyEditTextValidator
import com.ralvevex.app3677.util.validation.ValidationHelper
import com.ralvevex.app3677.view.substance.SubstanceToolbarLayout

import org.joda.time.DateTime

import timber.log.Timber

class SubstanceEditProfileFragment : BaseEditProfileFragment() {

    /**
     * Created in onViewCreated and reused for all three date parts, so the date click handlers
     * work only after onViewCreated has run.
     */
    private lateinit var bottomPanel: SubstanceProfileEditBirthPanel

    private val substanceTb by view<SubstanceToolbarLayout>(R.id.substance_toolbar)
    private val emailTv by view<TextView>(R.id.email_label)
    private val monthEt by view<EditText>(R.id.month)
    private val dayEt by view<EditText>(R.id.day)
    private val yearEt by view<EditText>(R.id.year)
    private val maleRadio by view<View>(R.id.male_radio)
    private val femaleRadio by view<View>(R.id.female_radio)
    private val changePasswordTv by view<View>(R.id.change_password_label)

    /**
     * Indices into the presenter's day, month and year lists from the last panel pick. Null means
     * that part was not picked on this screen, so updateAccountObject keeps the stored birthday's
     * value for it.
     */
    private var lastDayPosition: Int? = null
    private var lastMonthPosition: Int? = null
    private var lastYearPosition: Int? = null

    /**
     * Set before the panel opens so onPanelItemClick knows which field an index belongs to; while
     * it is null, panel clicks are ignored.
     */
    private var panelEntity: PanelEntity? = null

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        saveAccountBtn.background = substanceButtonBg(resources, menuController.brandGradient)
        // The date fields are checked only for being non-empty, because their text comes from
        // panel picks or from the stored birthday.
        userInfoValidator = ValidationHelper()
                .add(EmptyEditTextValidator(null, firstNameEt, R.string.WRONG_FIRST_NAME_VALIDATION))
                .add(EmptyEditTextValidator(null, lastNameEt, R.string.WRONG_LAST_NAME_VALIDATION))
                .add(EmptyEditTextValidator(null, monthEt, R.string.WRONG_MONTH_VALIDATION))
                .add(EmptyEditTextValidator(null, dayEt, R.string.WRONG_DAY_VALIDATION))
                .add(EmptyEditTextValidator(null, yearEt, R.string.WRONG_YEAR_VALIDATION))
                .add(CellPhoneValidator(null, phoneNumberEt))
                .add(AddressContainerValidator(addressContainer))

        bottomPanel = SubstanceProfileEditBirthPanel.newInstance()
        bottomPanel.setOnPanelItemClickListener { onPanelItemClick(it) }

        changePasswordTv.setOnClickListener { onChangePasswordClicked(it) }
        dayEt.setOnClickListener { onDayEditClicked(it) }
        monthEt.setOnClickListener { onMonthEditClicked(it) }
        yearEt.setOnClickListener { onYearEditClicked(it) }
    }

    private fun onChangePasswordClicked(view: View) {
        Timber.d("onChangePasswordClicked $view")
        menuController.navigationController.goChangePassword()
    }

    private fun onDayEditClicked(view: View) {
        Timber.d("bottomPanel<$this> fragmentManager<$fragmentManager> $view")
        panelEntity = PanelEntity.DAY
        showDialog(presenter.getDayList())
    }

    private fun onMonthEditClicked(view: View) {
        Timber.d("bottomPanel<$this> fragmentManager<$fragmentManager> $view")
        panelEntity = PanelEntity.MONTH
        showDialog(presenter.getMonthList())
    }

    private fun onYearEditClicked(view: View) {
        Timber.d("bottomPanel<$this> fragmentManager<$fragmentManager> $view")
        panelEntity = PanelEntity.YEAR
        showDialog(presenter.getYearList())
    }

    /**
     * If the fragment has no fragmentManager, for example when it is not attached, the panel is
     * not shown and its data is not set.
     */
    private fun showDialog(dateList: List<CharSequence>) {
        fragmentManager?.let {
            bottomPanel.show(it, SubstanceProfileEditBirthPanel.TAG)
            bottomPanel.setData(dateList)
        }
    }

    override fun setToolbarTitle(title: String) {
        substanceTb.setTitle(title)
    }

    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceTb, toolbar)
    }

    /**
     * Fill and stroke are cleared on both views first so an earlier selection does not linger. The
     * chosen view then gets the brand gradient, and the other gets an outline.
     */
    override fun setGender(gender: Gender) {
        selectedGender = gender

        maleRadio.colorizeBackgroundShape(Color.TRANSPARENT)
        maleRadio.colorizeBackgroundStroke(Color.TRANSPARENT)
        femaleRadio.colorizeBackgroundStroke(Color.TRANSPARENT)
        femaleRadio.colorizeBackgroundShape(Color.TRANSPARENT)

        when (gender) {
            Gender.MALE -> {
                maleRadio.colorizeBackgroundGradientView(menuController.brandGradient)
                femaleRadio.colorizeBackgroundStroke(Color.parseColor("#919db5"))
            }
            Gender.FEMALE -> {
                femaleRadio.colorizeBackgroundGradientView(menuController.brandGradient)
                maleRadio.colorizeBackgroundStroke(Color.parseColor("#919db5"))
            }
        }
    }

    override fun getLayoutRes(): Int = R.layout.fragment_edit_profile_substance

    override fun showPhotoPlaceholder() {
        super.showPhotoPlaceholder()
        photoIv.setImageResource(R.color.image_placeholder)
    }

    override fun hideEmailLayout() {
        emailEt.setVisible(false)
        emailTv.setVisible(false)
    }

    /**
     * Month is shown as Joda's short month text for the default locale, while day and year are
     * shown as numbers. With no stored birthday the fields are left as they are.
     */
    override fun onListsFilledSuccess() {
        val date = account.birthdayDate()
        date?.let {
            monthEt.setText(it.monthOfYear().asShortText)
            dayEt.setText(it.dayOfMonth().asText)
            yearEt.setText(it.year().asText)
        }
    }

    /**
     * Runs only when all three date fields have text. Year is applied before month and month
     * before day, so each step checks against the final month length. Example: stored 31 Jan 2020
     * with Feb and day 31 picked gives 29 Feb 2020 (withMonthOfYear clamps), then 31 exceeds that
     * month's maximum of 29 and is cut to 29.
     */
    override fun updateAccountObject() {
        super.updateAccountObject()

        if (monthEt.length() > 0 && dayEt.length() > 0 && yearEt.length() > 0) {
            // With no stored birthday, the parts that were not picked take today's values.
            var date = account.birthdayDate() ?: DateTime.now()
            if (lastYearPosition != null) {
                date = date.withYear(presenter.getYearByPosition(lastYearPosition!!))
            }
            if (lastMonthPosition != null) {
                date = date.withMonthOfYear(presenter.getMonthByPosition(lastMonthPosition!!))
            }
            if (lastDayPosition != null) {
                var dayPosition = presenter.getDayByPosition(lastDayPosition!!)
                // Without this cap, withDayOfMonth would throw for a day the month lacks, such as
                // 31 in April.
                dayPosition = if (dayPosition > date.dayOfMonth().maximumValue)
                    date.dayOfMonth().maximumValue
                else dayPosition
                date = date.withDayOfMonth(dayPosition)
            }
            account.setBirthday(date)
        }
    }

    /**
     * The cover photo is ignored in this layout.
     */
    override fun setCoverPhoto(bitmap: Bitmap) {}

    /**
     * Only the index is stored here; the value is read again from the presenter when the account
     * is updated.
     */
    private fun onPanelItemClick(item: Int) {
        panelEntity?.let {
            when (it) {
                PanelEntity.DAY -> {
                    lastDayPosition = item
                    dayEt.setText(presenter.getDayByPosition(item).toString())
                }

                PanelEntity.MONTH -> {
                    lastMonthPosition = item
                    val month = presenter.getMonthByPosition(item)
                    // Today's date serves only to get the picked month's short name; Joda clamps
                    // the day, so a short month does not throw.
                    monthEt.setText(DateTime.now().withMonthOfYear(month).monthOfYear().asShortText)
                }

                PanelEntity.YEAR -> {
                    lastYearPosition = item
                    yearEt.setText(presenter.getYearByPosition(item).toString())
                }
            }
        }
    }

    /**
     * Hands the saved account to the base class's success handling.
     */
    override fun onAccountSaved(account: Account) {
        Timber.d("onAccountSaved")
        onSaveAccountSuccess(account)
    }

    override fun startRequestAction() {
        saveAccountBtn.isClickable = false
    }

    /**
     * The button is captured in a local and re-enabled after 2000 ms, so taps in the two seconds
     * after a successful save are ignored.
     */
    override fun successRequestAction() {
        val button = saveAccountBtn
        button.postDelayed({
            button.isClickable = true
        }, 2000)
    }

    /**
     * After a failed request the button is re-enabled at once so the user can retry.
     */
    override fun errorRequestAction() {
        saveAccountBtn.isClickable = true
    }

    companion object {

        fun newInstance(): SubstanceEditProfileFragment {
            return SubstanceEditProfileFragment()
        }
    }

    /**
     * Tells onPanelItemClick which date field and position field the open panel's pick goes to.
     */
    enum class PanelEntity {
        MONTH,
        DAY,
        YEAR
    }
}
