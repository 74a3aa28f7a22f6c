/*
 * Runs the edit-profile screen: it loads the account through the presenter, fills the form, lets
 * the user pick and crop a profile or cover photo, and saves everything back. onViewCreated wires
 * the listeners, then either requests the account or restores it from the bundle.
 * onAccountReceived keeps the server values as a baseline and fills the views. saveChanges uploads
 * any pending images first, and the image callbacks start the account save once each pending
 * upload has finished. Success and error handling are deferred through afterMorphingExecutor and
 * pendingRunnable, which onPause cancels and onResume runs again.
 */
package com.ralvevex.app3677.fragment.account.editprofile

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ViewFlipper

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app3677.Configuration
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.ImageCropActivity
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.base.fragment.BaseFragment
import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.db.model.feed.REditOwnerModel
import com.ralvevex.app3677.model.account.AccountAddress
import com.ralvevex.app3677.model.account.acountmodel.Account
import com.ralvevex.app3677.model.account.acountmodel.Gender
import com.ralvevex.app3677.model.account.acountmodel.userName
import com.ralvevex.app3677.model.eventbus.profile.ProfileEditEvent
import com.ralvevex.app3677.util.getPhotoCameraFileUri
import com.ralvevex.app3677.util.getCountryName
import com.ralvevex.app3677.util.PendingUIExecutor
import com.ralvevex.app3677.util.extension.toUri
import com.ralvevex.app3677.util.extension.android.colorizeDrawable
import com.ralvevex.app3677.util.extension.android.hideKeyboard
import com.ralvevex.app3677.util.extension.android.isNetworkAvailable
import com.ralvevex.app3677.util.extension.android.showSuccessToast
import com.ralvevex.app3677.util.extension.android.trimmedText
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.extension.android.isVisible
import com.ralvevex.app3677.util.extension.view.destroy
import com.ralvevex.app3677.util.permission.OnPermissionDeniedListener
import com.ralvevex.app3677.util.permission.OnPermissionGrantedListener
import com.ralvevex.app3677.util.permission.PermissionHelper
import com.ralvevex.app3677.util.picker.getCompressedImageFromResultEditProfile
import com.ralvevex.app3677.util.picker.getPickImageIntent
import com.ralvevex.app3677.util.toast.showErrorToast
import com.ralvevex.app3677.util.validation.BaseValidator
import com.ralvevex.app3677.view.deliveryaddress.BaseAddressContainer

import java.io.File

import kotlin.UninitializedPropertyAccessException

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

/**
 * Subclasses supply the layout, toolbar, email hiding, gender display, cover display and
 * request-state actions. The shared form, photo and save logic stays here.
 */
abstract class BaseEditProfileFragment : BaseFragment(), BaseEditProfileContract.View {

    /**
     * Set only by onAccountReceived or restoreState. Reading it earlier throws
     * UninitializedPropertyAccessException, which onSaveInstanceState catches.
     */
    protected lateinit var account: Account
    protected lateinit var presenter: BaseEditProfileContract.Presenter
    protected lateinit var menuController: MenuController
    private lateinit var permissionHelper: PermissionHelper
    /**
     * Both upload flags are reset in saveChanges and set by the matching image callback, so the
     * account save can wait for two parallel uploads.
     */
    private var isProfilePhotoSaved: Boolean = false
    private var isCoverPhotoSaved: Boolean = false
    /**
     * Records which target the current picker or crop result belongs to, because both use the same
     * request codes.
     */
    private var isLastChangedProfilePhoto: Boolean = false

    /**
     * Holds the deferred success or error action until it runs and clears itself. onPause cancels
     * the executor but keeps the lambda, so onResume can run it again.
     */
    private var pendingRunnable: (() -> Unit)? = null
    private val afterMorphingExecutor = PendingUIExecutor(1100)

    /**
     * A non-null pending URI means a new image was picked and still needs uploading. It is cleared
     * when the pick fails or after the upload succeeds.
     */
    protected var pendingCoverPhoto: Uri? = null
    private var pendingProfilePhoto: Uri? = null

    /**
     * The three fields below are the server values from the last onAccountReceived.
     * checkFieldsForUpdate compares against them to detect changed name, avatar or cover.
     */
    private lateinit var userName: String
    private var photoUrl: String? = null
    private var coverPhotoUrl: String? = null

    @LayoutRes
    abstract fun getLayoutRes(): Int
    protected lateinit var userInfoValidator: BaseValidator
    protected var selectedGender: Gender = Gender.MALE

    private val contentContainer by view<View>(R.id.content_container)
    protected val toolbar by view<Toolbar>(R.id.content_toolbar)
    protected val refreshLayout by view<SwipeRefreshLayout>(R.id.swipe_refresh)
    private val viewFlipper by view<ViewFlipper>(R.id.edit_profile_view_flipper)
    protected val photoIv by view<ImageView>(R.id.photo)
    private val removePhotoBtn by view<ImageView>(R.id.photo_button_remove)
    protected val addressContainer by view<BaseAddressContainer>(R.id.address_container)
    protected val firstNameEt by view<EditText>(R.id.first_name)
    protected val lastNameEt by view<EditText>(R.id.last_name)
    protected val emailEt by view<EditText>(R.id.email)
    protected val phoneNumberEt by view<EditText>(R.id.phone_number)
    protected val maleBtn by view<View>(R.id.male_button)
    protected val femaleBtn by view<View>(R.id.female_button)
    private val photoHolderView by view<View>(R.id.photo_holder)
    protected val saveAccountBtn by view<View>(R.id.save_account)

    abstract fun hideEmailLayout()

    abstract fun setToolbarTitle(title: String)

    abstract fun initToolbar()

    abstract fun startRequestAction()

    abstract fun successRequestAction()

    abstract fun errorRequestAction()

    abstract fun setGender(gender: Gender)

    abstract fun setCoverPhoto(bitmap: Bitmap)

    /**
     * The host activity must implement MenuController, otherwise this cast throws
     * ClassCastException.
     */
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(getLayoutRes(), container, false)!!
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
        initToolbar()

        // The presenter is created here, so nothing that calls it can run before the view exists.
        presenter = BaseEditProfilePresenter(this, menuController)

        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener { presenter.requestGetAccount() }

        maleBtn.setOnClickListener { setGender(Gender.MALE) }
        femaleBtn.setOnClickListener { setGender(Gender.FEMALE) }
        // The remove listener is attached only if the network is available when the view is
        // created. Removing only clears local state, and the server sees the change on the next
        // save.
        if (removePhotoBtn.context.isNetworkAvailable()) {
            removePhotoBtn.setOnClickListener {
                account.imageName = null
                pendingProfilePhoto = null
                showPhotoPlaceholder()
            }
        }
        removePhotoBtn.background.colorizeDrawable(menuController.brandColor)
        // The photo holder always targets the profile photo. A cover pick has to call
        // attemptMakingPhoto(false) from a subclass.
        photoHolderView.setOnClickListener { attemptMakingPhoto(true) }

        saveAccountBtn.setOnClickListener { saveChanges() }

        // A fresh start fetches the account; after recreation the bundle is used, and the account
        // is fetched again only if none was saved.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState)
        } else {
            presenter.requestGetAccount()
        }
    }

    private fun restoreState(savedInstanceState: Bundle) {
        // Without a saved account nothing is restored, including pending photo URIs, and the
        // account is fetched again.
        if (!savedInstanceState.containsKey(ACCOUNT_EXTRA)) {
            presenter.requestGetAccount()
            return
        }

        // A null saved account leaves the form unfilled. This step runs before the photo restore,
        // so a restored picked image replaces the downloaded one.
        val savedAccount: Account? = savedInstanceState.getParcelable(ACCOUNT_EXTRA)
        savedAccount?.let {
            account = it
            onAccountReceived(it)
        }

        // The pending URI is kept whether or not the file exists. The preview is decoded only from
        // the fixed pick path, and only when that file exists.
        savedInstanceState.getParcelable<Uri?>(PENDING_PHOTO_URI_EXTRA)?.let {
            pendingProfilePhoto = it
            val filePath = Configuration.PICKED_USER_PIC_PATH
            if (!filePath.isNullOrEmpty() && File(filePath).exists()) {
                photoIv.setImageBitmap(BitmapFactory.decodeFile(filePath))
                showProfilePhoto()
            }
        }

        savedInstanceState.getParcelable<Uri?>(PENDING_COVER_PHOTO_URI_EXTRA)?.let {
            pendingCoverPhoto = it
            val filePath = Configuration.PICKED_USER_COVER_PATH
            if (!filePath.isNullOrEmpty() && File(filePath).exists()) {
                val image = BitmapFactory.decodeFile(filePath)
                setCoverPhoto(image)
            }
        }
    }

    /**
     * Also reached on pull-to-refresh and from restoreState, so the change baseline is whatever
     * account was passed most recently.
     */
    override fun onAccountReceived(serverAccount: Account) {
        Timber.d("onAccountReceived, $serverAccount")

        account = serverAccount
        userName = userName(serverAccount)
        photoUrl = serverAccount.imageName
        coverPhotoUrl = serverAccount.coverImageName

        initViews()
    }

    /**
     * Switches the flipper to the content child and copies the account into the form. Email, photo
     * and address each have a fallback for missing values.
     */
    private fun initViews() {
        refreshLayout.isRefreshing = false

        viewFlipper.displayedChild = CONTENT_CHILD
        contentContainer.isVisible = true

        account.let {
            val imageName = it.imageName
            // An empty or null image name shows the placeholder and hides the remove button.
            if (!imageName.isNullOrEmpty()) {
                menuController.imageDownloader.downloadArtyGeekImage(photoIv, imageName,
                        R.drawable.image_placeholder)
                showProfilePhoto()
            } else {
                showPhotoPlaceholder()
            }

            firstNameEt.setText(it.firstName)
            lastNameEt.setText(it.lastName)
            if (!it.email.isNullOrEmpty()) {
                emailEt.setText(it.email)
            } else {
                // A missing email hides the field, and updateAccountObject then saves an empty
                // email.
                hideEmailLayout()
            }
            phoneNumberEt.setText(it.phoneNumber)
            setGender(it.gender)
            // Without an address the address container keeps its current values.
            it.accountAddress?.let {
                addressContainer.country = getCountryName(it.country)
                addressContainer.city = it.city
                addressContainer.address = it.address
                addressContainer.zipCode = it.zipCode
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        setToolbarTitle(getString(R.string.EDIT_PROFILE))
        // Re-runs a success or error action that was still pending when the fragment paused.
        pendingRunnable?.let { afterMorphingExecutor.runPending(it) }
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // The executor is cancelled only when something is pending. The lambda itself is kept for
        // onResume.
        if (pendingRunnable != null) afterMorphingExecutor.cancel()
        refreshLayout.destroy()
        activity?.let { it.hideKeyboard() }
    }

    /**
     * Overrides must call super so the remove button stays visible exactly when a real photo is
     * shown.
     */
    @CallSuper
    protected open fun showProfilePhoto() {
        removePhotoBtn.isVisible = true
    }

    @CallSuper
    protected open fun showPhotoPlaceholder() {
        removePhotoBtn.isVisible = false
    }

    /**
     * A new camera file URI is created before the picker launches, so a camera result can be read
     * from that path when the result intent carries no data.
     */
    private fun openImagePicker(isProfilePhoto: Boolean) {
        isLastChangedProfilePhoto = isProfilePhoto
        val intent = if (isProfilePhoto) {
            pendingProfilePhoto = getPhotoCameraFileUri()
            getPickImageIntent(context!!, pendingProfilePhoto!!)
        } else {
            pendingCoverPhoto = getPhotoCameraFileUri()
            getPickImageIntent(context!!, pendingCoverPhoto!!)
        }
        intent?.let { startActivityForResult(it, REQUEST_IMAGE_PICKER) }
    }

    /**
     * Builds a new PermissionHelper on every attempt for storage and camera. A grant opens the
     * picker for the requested target, and a denial shows a toast.
     */
    protected fun attemptMakingPhoto(isProfilePhoto: Boolean) {
        Timber.d("attemptMakingPhoto")
        val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)
        val granted = object : OnPermissionGrantedListener {
            override fun onPermissionGranted() {
                openImagePicker(isProfilePhoto)
            }
        }
        val denied: OnPermissionDeniedListener =
                PermissionHelper.createToastOnDeniedListener(context!!, R.string.PERMISSION_STORAGE_TO_IMAGE_PICK)
        permissionHelper = PermissionHelper(permissions, granted, denied)
        permissionHelper.attemptRequestPermissions(this)
    }

    /**
     * Forwards to the helper from the latest attemptMakingPhoto. The permissionHelper field is
     * lateinit and set only there.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
            grantResults: IntArray) {
        Timber.d("onRequestPermissionsResult")
        permissionHelper.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Pending URIs may be null. restoreState then skips them, because getParcelable returns null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        try {
            outState.putParcelable(ACCOUNT_EXTRA, account)
        } catch (e: UninitializedPropertyAccessException) {
            // If we try to save not initialized account in `account` var just ignore restoring it
        }
        outState.putParcelable(PENDING_PHOTO_URI_EXTRA, pendingProfilePhoto)
        outState.putParcelable(PENDING_COVER_PHOTO_URI_EXTRA, pendingCoverPhoto)
    }

    /**
     * Overrides must call super. Copies the form into account: trimmed names and phone, email
     * untrimmed or empty when hidden, and a new address object on every call.
     */
    @CallSuper
    protected open fun updateAccountObject() {
        Timber.d("updateAccountObject")

        account.firstName = firstNameEt.trimmedText()
        account.lastName = lastNameEt.trimmedText()
        account.email = if (emailEt.isVisible) emailEt.text.toString() else ""
        account.phoneNumber = phoneNumberEt.trimmedText()
        account.gender = selectedGender

        val newAddress = AccountAddress()
        newAddress.country = addressContainer.country
        newAddress.city = addressContainer.city
        newAddress.address = addressContainer.address
        newAddress.zipCode = addressContainer.zipCode

        account.accountAddress = newAddress

        updateAccountSettings()
    }

    /**
     * If the account's currency id is not among the available currencies, the first available one
     * is chosen. For example, available ids [3, 5] with id 7 set becomes 3. This requires at least
     * one available currency, because index 0 is read.
     */
    private fun updateAccountSettings() {
        val accountSettings = account.accountSettings
        val currencies = menuController.appConfigStorage.availableCurrencies
        val hasSelectedCurrency = currencies.any { it.id == accountSettings?.currencyId }
        if (!hasSelectedCurrency) {
            accountSettings?.currencyId = currencies[0].id
            account.accountSettings = accountSettings
        }
    }

    /**
     * Form values are copied into account before the presenter call, so the request carries the
     * current input.
     */
    private fun requestSaveAccount() {
        Timber.d("requestSaveAccount")
        updateAccountObject()
        presenter.requestSaveAccount(account)
    }

    private fun shouldChangeProfileImage() = pendingProfilePhoto != null

    private fun shouldChangeCoverImage() = pendingCoverPhoto != null

    /**
     * Does nothing unless the validator passes. Uploads read the fixed pick paths rather than the
     * pending URIs. The account is saved directly only when no image is pending.
     */
    @CallSuper
    protected open fun saveChanges() {
        Timber.d("saveChanges")
        if (userInfoValidator.isValid()) {
            startRequestAction()
            isProfilePhotoSaved = false
            isCoverPhotoSaved = false
            if (shouldChangeProfileImage()) {
                Timber.d("requestChangeImage profile image")
                presenter.requestChangeImage(true, Configuration.PICKED_USER_PIC_PATH.toUri())
            }
            if (shouldChangeCoverImage()) {
                Timber.d("requestChangeImage cover image")
                presenter.requestChangeImage(false, Configuration.PICKED_USER_COVER_PATH.toUri())
            }
            if (!shouldChangeProfileImage() && !shouldChangeCoverImage()) {
                requestSaveAccount()
            }
        }
    }

    /**
     * The upload succeeded, so the local file is deleted and the pending URI cleared. With both
     * images pending, this callback waits. When the cover callback fires later, it sees no pending
     * profile photo and saves, so only one save request is sent.
     */
    override fun onProfileImageChanged(imageName: String) {
        Timber.d("onImageChanged, imageName $imageName")
        val savedImageFile = File(Configuration.PICKED_USER_PIC_PATH)
        if (savedImageFile.exists()) {
            savedImageFile.delete()
        }

        isProfilePhotoSaved = true
        account.imageName = imageName
        pendingProfilePhoto = null

        if (shouldChangeCoverImage() && isCoverPhotoSaved) {
            requestSaveAccount()
        } else if (!shouldChangeCoverImage()) {
            requestSaveAccount()
        }
    }

    /**
     * Mirrors onProfileImageChanged with the roles swapped. Whichever upload finishes last
     * triggers the account save.
     */
    override fun onCoverImageChanged(imageName: String) {
        Timber.d("onCoverImageChanged, imageName $imageName")
        val savedImageFile = File(Configuration.PICKED_USER_COVER_PATH)
        if (savedImageFile.exists()) {
            savedImageFile.delete()
        }
        isCoverPhotoSaved = true
        account.coverImageName = imageName
        pendingCoverPhoto = null

        if (shouldChangeProfileImage() && isProfilePhotoSaved) {
            requestSaveAccount()
        } else if (!shouldChangeProfileImage()) {
            requestSaveAccount()
        }
    }

    /**
     * Overrides must call super. Records changed owner fields, then defers the toast, the
     * ProfileEditEvent and the back navigation through the executor. successRequestAction runs
     * immediately.
     */
    @CallSuper
    protected open fun onSaveAccountSuccess(account: Account?) {
        Timber.d("onSaveAccountSuccess")
        account?.let { checkFieldsForUpdate(it) }
        pendingRunnable = {
            showSuccessToast(R.string.YOUR_SETTINGS_ARE_SAVED)
            EventBus.getDefault().post(ProfileEditEvent())
            menuController.navigationController.goBack()
            pendingRunnable = null
        }
        afterMorphingExecutor.runPending(pendingRunnable!!)
        successRequestAction()
    }

    /**
     * Each field becomes null when unchanged. For example, baseline "Ann Lee" with new names Ann
     * and Li gives updatedName "Ann Li", while an unchanged avatar gives null. A model is stored
     * only if at least one field changed.
     */
    private fun checkFieldsForUpdate(updatedAccount: Account) {
        val newFullName = "${updatedAccount.firstName} ${updatedAccount.lastName}"
        val updatedName = if (userName == newFullName) null else newFullName
        val updatedAvatar = if (photoUrl == updatedAccount.imageName) null else updatedAccount.imageName
        val updatedCover = if (coverPhotoUrl == updatedAccount.coverImageName) null else updatedAccount.coverImageName

        val isNeedAddEditProperty = listOf(updatedName, updatedAvatar, updatedCover).any { it != null }
        if (isNeedAddEditProperty) {
            val editedOwnerModel = REditOwnerModel(updatedAccount.id, updatedName, updatedAvatar, updatedCover)
            presenter.addEditedOwnerModel(editedOwnerModel)
        }
    }

    /**
     * A failed picker or crop clears the pending URI for the current target. Other request codes
     * are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val isResultOk = resultCode == Activity.RESULT_OK
        Timber.d("onActivityResult, isResultOk $isResultOk, requestCode $requestCode")

        if (isResultOk) when (requestCode) {
            REQUEST_IMAGE_PICKER -> {
                onRequestImagePickerSuccess(data)
            }
            REQUEST_IMAGE_CROP -> {
                onRequestImageCropSuccess(data)
            }
        } else when (requestCode) {
            REQUEST_IMAGE_PICKER -> {
                onRequestImagePickerFailed()
            }
            REQUEST_IMAGE_CROP -> {
                onRequestImagePickerFailed()
            }
        }
    }

    /**
     * Because && binds tighter than ||, the intent URI is used when no image is pending or the
     * intent carries a URI, such as a gallery pick. Otherwise the camera file path of the current
     * target is used.
     */
    private fun onRequestImagePickerSuccess(data: Intent?) {
        val imageUri =
                if (pendingProfilePhoto == null && pendingCoverPhoto == null || (data != null && data.data != null))
                    data!!.data!!
                else
                    if (isLastChangedProfilePhoto) {
                        pendingProfilePhoto!!.path!!.toUri()
                    } else {
                        pendingCoverPhoto!!.path!!.toUri()
                    }
        ImageCropActivity.startForResult(this, imageUri, REQUEST_IMAGE_CROP)
    }

    private fun onRequestImagePickerFailed() {
        if (isLastChangedProfilePhoto) {
            pendingProfilePhoto = null
        } else {
            pendingCoverPhoto = null
        }
    }

    /**
     * The cropped file is compressed to the fixed pick path. The profile photo is bounded by
     * USER_LOGO_SIZE and the cover gets no size. The preview updates only if the returned path
     * exists.
     */
    private fun onRequestImageCropSuccess(data: Intent?) {
        val result = ImageCropActivity.getResult(data!!)
        val croppedImageFile = result.croppedImage
        if (isLastChangedProfilePhoto) {
            getCompressedImageFromResultEditProfile(context!!, croppedImageFile,
                    Configuration.PICKED_USER_PIC_PATH, USER_LOGO_SIZE)
                    .let {
                        if (!it.isNullOrEmpty() && File(it).exists()) {
                            photoIv.setImageBitmap(BitmapFactory.decodeFile(it))
                            showProfilePhoto()
                        }
                    }
        } else {
            getCompressedImageFromResultEditProfile(context!!, croppedImageFile,
                    Configuration.PICKED_USER_COVER_PATH, null)
                    .let {
                        if (!it.isNullOrEmpty() && File(it).exists()) {
                            val image = BitmapFactory.decodeFile(it)
                            setCoverPhoto(image)
                        }
                    }
        }
    }

    /**
     * Switches to the content child right away. The toast and errorRequestAction are deferred like
     * success handling, so onPause and onResume treat them the same way.
     */
    override fun showErrorToast(errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorToast")
        viewFlipper.displayedChild = CONTENT_CHILD
        pendingRunnable = {
            errorRequestAction()
            refreshLayout.isRefreshing = false
            showErrorToast(context!!, errorId, errorMsg)
            pendingRunnable = null
        }
        afterMorphingExecutor.runPending(pendingRunnable!!)
    }

    override fun getPresenter(): BasePresenter = presenter

    override fun isDrawerEnabled(): Boolean = false

    /**
     * CONTENT_CHILD is a flipper child index. The request codes only need to differ from each
     * other in onActivityResult, so sharing the value 1 with CONTENT_CHILD is harmless.
     */
    companion object {
        val TAG: String = BaseEditProfileFragment::class.java.simpleName
        protected const val CONTENT_CHILD = 1
        protected const val REQUEST_IMAGE_PICKER = 1
        private const val REQUEST_IMAGE_CROP = 10
        protected const val ACCOUNT_EXTRA = "ACCOUNT_EXTRA"
        protected const val PENDING_PHOTO_URI_EXTRA = "PENDING_PHOTO_URI_EXTRA"
        protected const val PENDING_COVER_PHOTO_URI_EXTRA = "PENDING_COVER_PHOTO_URI_EXTRA"
        protected val USER_LOGO_SIZE = Point(400, 400)
    }
}
