/*
 * Base fragment for viewing another user's profile. It reads the user id from its arguments,
 * builds a presenter over the account repository and requests that profile. Subclasses render the
 * result and must pass it to getUserModel, because the send-message button uses the stored profile
 * to choose a chat destination.
 */
package com.ralvevex.app3677.fragment.profile.userprofile

import android.os.Bundle
import android.widget.Button
import com.ralvevex.app3677.R
import com.ralvevex.app3677.fragment.profile.BaseProfileFragment
import com.ralvevex.app3677.model.account.usermodel.fromUserProfile
import com.ralvevex.app3677.model.account.userprofilemodel.UserProfile
import com.ralvevex.app3677.util.extension.android.view
import timber.log.Timber

abstract class BaseUserProfileFragment : BaseProfileFragment(), BaseUserProfileContract.View {

    private val sendMessageBtn: Button by view(R.id.send_message_button)

    private lateinit var presenter: BaseUserProfileContract.Presenter
    private var userId: Int = 0
    /**
     * Set only through getUserModel. Clicking the button before a profile is stored reads an
     * uninitialized lateinit property, which throws.
     */
    private lateinit var userProfile: UserProfile

    override fun getPresenter(): BaseUserProfileContract.Presenter = presenter

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        sendMessageBtn.run {
            menuController.mainTemplate.initButton(this, menuController)
            setOnClickListener {
                val navigationController = menuController.navigationController
                // Opens the existing conversation when the profile has one; otherwise starts a new
                // chat room from a user model built from the profile.
                userProfile.conversation?.let {
                    navigationController.goExistedChatRoom(it)
                } ?: navigationController.goInitialChatRoom(userProfile.fromUserProfile())
            }
        }
    }

    override fun getBundleData() {
        // Throws only when the fragment has no arguments bundle at all. A bundle without the key
        // yields 0 from getInt.
        userId = arguments?.getInt(USER_ID_EXTRA) ?: throw NullPointerException()
    }

    override fun initPresenter() {
        presenter = BaseUserProfilePresenter(this, menuController.myAccountRepository)
    }

    override fun requestProfileData() {
        presenter.requestUserProfile(userId)
    }

    override fun updateTitle() {
        val userAccountString = getString(R.string.USER_ACCOUNT)
        title = userAccountString
    }

    override fun isDrawerEnabled(): Boolean = true

    /**
     * Subclasses call this from onUserProfileReceived so the send-message click handler has a
     * profile to use.
     */
    protected fun getUserModel(userProfile: UserProfile) {
        this.userProfile = userProfile
    }

    companion object {

        val TAG: String = BaseUserProfileFragment::class.java.simpleName

        private const val USER_ID_EXTRA = "USER_ID_EXTRA"

        /**
         * Pairs with getBundleData, which reads the id back under the same key.
         */
        fun getArgumentsBundle(userId: Int) = Bundle().apply {
            putInt(USER_ID_EXTRA, userId)
        }
    }
}
