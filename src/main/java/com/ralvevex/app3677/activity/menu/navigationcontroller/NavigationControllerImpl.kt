/*
 * Handles screen changes inside the menu activity: drawer items, notification intents, in-app
 * navigation calls and back presses end either in a fragment transaction on
 * R.id.fragment_container or in starting a separate activity. getDrawerRunnables turns drawer
 * choices into Runnables. When such a choice goes on the back stack, its transaction is parked in
 * pendingFragmentRunnable and runs only from onMenuClosed, after the action bar controller reports
 * that the drawer has closed. Most go* methods call replaceFragment. It closes the side menu,
 * skips the transaction when a visible fragment already has the same tag, and commits with state
 * loss allowed. Back stack changes feed updateMenuState, which lets the fragment on screen switch
 * the drawer toggle on or off.
 */
package com.ralvevex.app3677.activity.menu.navigationcontroller

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.transition.Transition
import android.transition.TransitionInflater
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.transition.Fade

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.FullscreenExoVideoPlayerActivity
import com.ralvevex.app3677.activity.FullscreenImageActivity
import com.ralvevex.app3677.activity.fullscreenimagegallery.BaseFullscreenImageGalleryActivity
import com.ralvevex.app3677.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app3677.activity.menu.MenuActivity
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.activity.menu.NavigationController
import com.ralvevex.app3677.activity.menu.actionbarcontroller.BaseActionBarController
import com.ralvevex.app3677.component.notification.NotificationIds
import com.ralvevex.app3677.flow.about.policies.PoliciesActivity
import com.ralvevex.app3677.fragment.about.aboutus.BaseAboutUsFragment
import com.ralvevex.app3677.fragment.account.MyAccountFragment
import com.ralvevex.app3677.fragment.account.editprofile.BaseEditProfileFragment
import com.ralvevex.app3677.fragment.account.mysettings.MySettingsFragment
import com.ralvevex.app3677.fragment.addon.BaseAddonFragment
import com.ralvevex.app3677.fragment.booking.additionalservices.VioletBookingAdditionalServicesFragment
import com.ralvevex.app3677.fragment.booking.calendar.fragment.BaseBookingCalendarFragment
import com.ralvevex.app3677.fragment.booking.category.BaseBookingCategoryFragment
import com.ralvevex.app3677.fragment.booking.confirm.BaseBookingConfirmFragment
import com.ralvevex.app3677.fragment.booking.services.BaseBookingServicesFragment
import com.ralvevex.app3677.fragment.changepassword.SubstanceChangePasswordFragment
import com.ralvevex.app3677.fragment.chat.history.BaseChatHistoryFragment
import com.ralvevex.app3677.fragment.chat.room.BaseChatRoomFragment
import com.ralvevex.app3677.fragment.chat.search.BaseChatSearchFragment
import com.ralvevex.app3677.fragment.comments.BaseCommentsFragment
import com.ralvevex.app3677.fragment.events.calendar.BaseEventCalendarFragment
import com.ralvevex.app3677.fragment.events.details.BaseEventDetailsFragment
import com.ralvevex.app3677.fragment.events.list.BaseEventsFragment
import com.ralvevex.app3677.fragment.feed.likes.FeedLikesFragment
import com.ralvevex.app3677.fragment.feed.newpost.BaseNewPostFragment
import com.ralvevex.app3677.fragment.feed.newsfeed.BaseNewsFeedFragment
import com.ralvevex.app3677.fragment.feed.report.ReportFeedFragment
import com.ralvevex.app3677.fragment.gallery.albums.BaseGalleryAlbumsFragment
import com.ralvevex.app3677.fragment.gallery.items.BaseGalleryFilesFragment
import com.ralvevex.app3677.fragment.gallery.pager.BaseGalleryPagerFragment
import com.ralvevex.app3677.fragment.history.myappointmentinfo.BaseMyAppointmentInfoFragment
import com.ralvevex.app3677.fragment.history.mypurchaseinfo.BaseMyPurchaseInfoFragment
import com.ralvevex.app3677.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3677.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app3677.fragment.profile.userprofile.BaseUserProfileFragment
import com.ralvevex.app3677.fragment.shop.WebPaymentApprovedFragment
import com.ralvevex.app3677.fragment.shop.WebPaymentFragment
import com.ralvevex.app3677.fragment.shop.category.BaseShopCategoriesFragment
import com.ralvevex.app3677.fragment.shop.finalize.BaseFinalizePurchaseFragment
import com.ralvevex.app3677.fragment.shop.mycart.BaseCartFragment
import com.ralvevex.app3677.fragment.shop.productdetails.BlueberryProductDetailsFragment
import com.ralvevex.app3677.fragment.shop.productdetails.aboutproduct.BaseAboutProductFragment
import com.ralvevex.app3677.fragment.shop.productlist.BaseProductListFragment
import com.ralvevex.app3677.fragment.shop.subproduct.BlueberryIngredientsListFragment
import com.ralvevex.app3677.model.account.usermodel.User
import com.ralvevex.app3677.model.booking.CalendarItem
import com.ralvevex.app3677.model.booking.bookingservice.BookingService
import com.ralvevex.app3677.model.chat.ChatInitialMessage
import com.ralvevex.app3677.model.chat.chatconversationdata.chatRoomWithAdmin
import com.ralvevex.app3677.model.chat.chatconversationdata.existedChatRoomWithUser
import com.ralvevex.app3677.model.chat.chatconversationdata.initialChatRoomWithUser
import com.ralvevex.app3677.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3677.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app3677.model.chat.search.chatconversation.fromMessage
import com.ralvevex.app3677.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app3677.model.eventbus.chat.UpdateMenuAdapterEvent
import com.ralvevex.app3677.model.feed.FeedModel
import com.ralvevex.app3677.model.file.geekFile.GeekFile
import com.ralvevex.app3677.model.gallery.Album
import com.ralvevex.app3677.model.gallery.albumfile.AlbumFile
import com.ralvevex.app3677.model.settings.NavigationItem
import com.ralvevex.app3677.model.shop.ShopCategoryModel
import com.ralvevex.app3677.model.shop.productdetails.Description
import com.ralvevex.app3677.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3677.util.clearCookies
import com.ralvevex.app3677.util.compareTag
import com.ralvevex.app3677.util.listener.OnBackPressListener
import com.ralvevex.app3677.view.dialog.RateDialogHelper

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

/**
 * The action bar controller is built by the createActionBarController factory only when
 * initActionBar supplies a toolbar, and this object is passed in as its OnMenuClosedListener.
 * Until then actionBarController is null, and drawer toggling in updateMenuState does nothing.
 */
class NavigationControllerImpl(val activity: MenuActivity,
                               private val sideMenu: SideMenu,
                               private val createActionBarController: (Toolbar, BaseActionBarController.OnMenuClosedListener) -> BaseActionBarController) :
    NavigationController, FragmentManager.OnBackStackChangedListener, BaseActionBarController.OnMenuClosedListener {

    /**
     * The activity must also implement MenuController. If it does not, this cast throws while the
     * object is being constructed.
     */
    private val menuController = activity as MenuController
    private val fragmentManager = activity.supportFragmentManager

    /**
     * Shared-element transitions are inflated once in init and reused for every transition-based
     * replacement. fragmentBackTransition is used only by the gallery variant.
     */
    private val fragmentTransition: Transition
    private val fragmentBackTransition: Transition

    private var actionBarController: BaseActionBarController? = null
    /**
     * Holds at most one deferred drawer transaction. A newer drawer choice made before the menu
     * closes overwrites the older one, and onMenuClosed clears it after running it.
     */
    private var pendingFragmentRunnable: Runnable? = null

    /**
     * Updated only by replaceFragment, so it is the fragment most recently passed there. It is not
     * necessarily the fragment that is on screen now.
     */
    private var currentFragment: Fragment? = null

    init {
        fragmentTransition = TransitionInflater.from(activity).inflateTransition(R.transition.image_shared_element_transition)
        fragmentBackTransition = TransitionInflater.from(activity).inflateTransition(R.transition.image_shared_element_back_transition)

        // Registering here means every push or pop on the back stack reaches onBackStackChanged
        // and so updateMenuState.
        fragmentManager.addOnBackStackChangedListener(this)
        // Popup definitions are loaded from the stored app config before any drawer Runnable calls
        // runPopupIfNeed.
        menuController.popupService.updatePopups(menuController.appConfigStorage.appPopups)
    }

    /**
     * This must be called before drawer closing can run pending transactions, because onMenuClosed
     * is only reached through the controller created here.
     */
    fun initActionBar(toolbar: Toolbar) {
        actionBarController = createActionBarController(toolbar, this)
    }

    /**
     * While any chat history, chat search or chat room fragment is in the container, no menu
     * update is posted. Otherwise an UpdateMenuAdapterEvent goes to the default EventBus for its
     * subscribers.
     */
    fun onChatMessageReceived() {
        val fragmentOnStage = fragmentManager.findFragmentById(R.id.fragment_container)
        if (fragmentOnStage is BaseChatHistoryFragment
            || fragmentOnStage is BaseChatSearchFragment
            || fragmentOnStage is BaseChatRoomFragment) {
            return
        }

        EventBus.getDefault().post(UpdateMenuAdapterEvent())
    }

    /**
     * Acts only when a chat room fragment is in the container. With a non-null id, that
     * conversation is removed from the unread list. The update event is posted even when the id is
     * null.
     */
    fun onChatRoomOpened(conversationId: String?) {
        val fragmentOnStage = fragmentManager.findFragmentById(R.id.fragment_container)
        if (fragmentOnStage is BaseChatRoomFragment) {
            if (conversationId != null) {
                menuController.unreadMessagesConfig.removeUnreadChat(conversationId)
            }
            EventBus.getDefault().post(UpdateMenuAdapterEvent())
        }
    }

    override fun onBackStackChanged() {
        Timber.d("onBackStackChanged")
        updateMenuState()
    }

    /**
     * Only fragments that implement OnDrawerOptionEnabled change the toggle state. For any other
     * fragment the action bar keeps its previous on or off state, and the options menu is not
     * invalidated.
     */
    fun updateMenuState() {
        val fragmentOnStage = fragmentManager.findFragmentById(R.id.fragment_container)
        if (fragmentOnStage is OnDrawerOptionEnabled) {
            Timber.d("updateMenuState, instanceof OnDrawerOptionEnabled")
            if (fragmentOnStage.isDrawerEnabled()) {
                actionBarController?.turnOn()
            } else {
                actionBarController?.turnOff()
            }
            activity.invalidateOptionsMenu()
        }
    }

    /**
     * Returns the work without running it, so the caller decides when to run it. TOURS throws
     * right here, at creation, not when a Runnable is run. itemId is read only by the ADDONS
     * branch, and each branch opens its screen and then asks the popup service whether a popup
     * belongs to that menu type.
     */
    override fun getDrawerRunnables(type: NavigationItem.MenuType, itemId: Int, addToBackStack: Boolean): Runnable {
        return when (type) {
            NavigationItem.MenuType.FEED -> Runnable {
                val feedFragment = menuController.feedTemplate.createFeedFragment()
                openDrawerFragment(feedFragment, addToBackStack, BaseNewsFeedFragment.TAG)
                menuController.popupService.runPopupIfNeed(type)
            }
            NavigationItem.MenuType.ABOUT -> Runnable {
                val aboutUsFragment = menuController.mainTemplate.createAboutUsFragment(menuController.appId)
                openDrawerFragment(aboutUsFragment, addToBackStack, BaseAboutUsFragment.TAG)
                menuController.popupService.runPopupIfNeed(type)
            }
            NavigationItem.MenuType.GALLERY -> Runnable {
                // The albums-only setting decides which screen the gallery starts on: the album
                // list, or the files fragment built with a null album.
                if (menuController.appConfigStorage.appSettings
                        .isAlbumsOnlyShown) {
                    openDrawerFragment(
                        menuController.galleryTemplate.createGalleryAlbumsFragment(),
                        addToBackStack,
                        BaseGalleryAlbumsFragment.TAG
                    )
                } else {
                    val filesFragment = menuController.galleryTemplate.createGalleryFilesFragment(null)
                    openDrawerFragment(filesFragment, addToBackStack, BaseGalleryFilesFragment.TAG)
                }
                menuController.popupService.runPopupIfNeed(type)
            }
            NavigationItem.MenuType.SHOP -> Runnable {
                val categoryFragment = menuController.shopTemplate.createCategoriesFragment()
                openDrawerFragment(categoryFragment, addToBackStack, BaseShopCategoriesFragment.TAG)
                menuController.popupService.runPopupIfNeed(type)
            }
            NavigationItem.MenuType.BOOKING -> Runnable {
                val bookingCategoryFragment = menuController.bookingTemplate.createCategoryFragment()
                openDrawerFragment(bookingCategoryFragment, addToBackStack, BaseBookingCategoryFragment.TAG)
                menuController.popupService.runPopupIfNeed(type)
            }
            NavigationItem.MenuType.MY_ACCOUNT -> Runnable {
                val myProfileFragment = menuController.mainTemplate.createMyProfileFragment()
                openDrawerFragment(myProfileFragment, addToBackStack, BaseMyProfileFragment.TAG)
                menuController.popupService.runPopupIfNeed(type)
            }
            NavigationItem.MenuType.CHAT -> Runnable {
                val chatFragment = menuController.mainTemplate.createChatHistoryFragment()
                openDrawerFragment(chatFragment, addToBackStack, BaseChatHistoryFragment.TAG)
                menuController.popupService.runPopupIfNeed(type)
            }
            NavigationItem.MenuType.MY_SETTINGS -> Runnable {
                val mySettingsFragment = MySettingsFragment.newInstance()
                openDrawerFragment(mySettingsFragment, addToBackStack, MySettingsFragment.TAG)
                menuController.popupService.runPopupIfNeed(type)
            }
            NavigationItem.MenuType.TOURS -> throw IllegalArgumentException("Unexpected type TOURS")
            NavigationItem.MenuType.EVENTS -> Runnable {
                val eventFragment = menuController.mainTemplate.createEventsFragment()
                openDrawerFragment(eventFragment, addToBackStack, BaseEventsFragment.TAG)
                menuController.popupService.runPopupIfNeed(type)
            }
            NavigationItem.MenuType.ADDONS -> Runnable {
                val addonFragment = menuController.mainTemplate.createAddonFragment(itemId)
                openDrawerFragment(addonFragment, addToBackStack, BaseAddonFragment.TAG)
                menuController.popupService.runPopupIfNeed(type)
            }
        }
    }

    // fragments opened from drawer
    private fun openDrawerFragment(fragment: Fragment, addToBackStack: Boolean, tag: String) {
        if (addToBackStack) {
            pendingFragmentRunnable = Runnable {
                    replaceFragment(fragment, true, tag, addToBackStack)
            }
            // Closing the menu is what eventually triggers onMenuClosed, which runs the Runnable
            // stored just above.
            sideMenu.setMenuOpen(false)
        } else {
            replaceFragment(fragment, false, tag, addToBackStack)
        }
    }

    private fun goFeed() {
        Timber.d("goFeed()")
        val newsFeedFragment = menuController.feedTemplate.createFeedFragment()
        replaceFragment(newsFeedFragment, true, BaseNewsFeedFragment.TAG, true)
        menuController.popupService.runPopupIfNeed(NavigationItem.MenuType.FEED)
    }

    /**
     * Opens the profile screen built with argument 1. goMyBookings uses 2 for the same factory.
     */
    private fun goMyPurchases() {
        Timber.d("goMyPurchases")
        val fragment = menuController.mainTemplate.createMyProfileFragment(1)
        replaceFragment(fragment, true, BaseMyProfileFragment.TAG, true)
    }

    private fun goMyBookings() {
        Timber.d("goMyBookings")
        val fragment = menuController.mainTemplate.createMyProfileFragment(2)
        replaceFragment(fragment, true, BaseMyProfileFragment.TAG, true)
    }

    override fun goMyCart() {
        Timber.d("goMyCart")
        val fragment = menuController.shopTemplate.createCartFragment()
        replaceFragment(fragment, true, BaseCartFragment.TAG, true)
    }

    /////////////////// Notifications ///////////////////

    fun handleNotificationIntent(intent: Intent?) {
        // Intents without extras, such as a normal launch, leave navigation untouched.
        if (intent == null || intent.extras == null) {
            return
        }
        val extras = intent.extras
        val type = extras!!.getInt(NOTIFICATION_TYPE_EXTRA, NOTIFICATION_TYPE_DEFAULT_VALUE)
        Timber.d(
            "handleNotificationIntent, type=" + type
                + ", data=" + extras.getString(NOTIFICATION_DATA)
                + ", id=" + extras.getString(NOTIFICATION_ID)
        )
        when (type) {
            NotificationIds.CHANGE_PURCHASE_STATUS_TO_RETURNED_ONLY_BY_CREDIT_CART,
            NotificationIds.CHANGE_PURCHASE_STATUS_TO_IN_PROGRESS,
            NotificationIds.CHANGE_PURCHASE_STATUS_TO_DELIVERED,
            NotificationIds.CHANGE_PURCHASE_STATUS_TO_RETURNED -> goMyPurchases()

            NotificationIds.REMINDER_FOR_BOOKING,
            NotificationIds.CANCEL_BOOKING,
            NotificationIds.COMPLETED_BOOKING,
            NotificationIds.NEW_BOOKING_BY_ADMIN -> goMyBookings()

            NotificationIds.NEW_FEED_BY_ADMIN_OR_SUPER -> goFeed()

            NOTIFICATION_TYPE_DEFAULT_VALUE -> handleNotificationDefaultType(intent)
            else -> {
            }
        }
    }

    /**
     * The chat branch expects a ChatMessage parcelable under CHAT_MESSAGE_EXTRA. The cast throws
     * if the extra is missing or of another type. The message is turned into a conversation model
     * and opened as an existing chat room.
     */
    private fun handleNotificationDefaultType(intent: Intent) {
        when (intent.action) {
            "ACTION_CHAT_NOTIFICATION_OPENED" -> {
                Timber.v("ACTION_CHAT_NOTIFICATION_OPENED")

                val chatMessage = intent.getParcelableExtra<Parcelable>("CHAT_MESSAGE_EXTRA") as ChatMessage
                val conversation = fromMessage(chatMessage)
                goExistedChatRoom(conversation)
            }
            else -> Timber.v("handleNotificationIntent, action " + intent.action)
        }
    }

    fun onUnauthorizedReceived() {
        Timber.d("onUnauthorizedReceived")

        // If a screen with one of the listed tags is visible, it is popped first, so the login
        // screen does not go back onto it. The pop runs immediately, before the login transaction
        // is checked and queued. A fragment with no tag is compared as an empty
        // string.
        val fragmentOnStage = fragmentManager.findFragmentById(R.id.fragment_container)
        if (fragmentOnStage != null) {
            val tag = fragmentOnStage.tag ?: ""
            if (compareTag(tag, MyAccountFragment.TAG,
                    BaseMyProfileFragment.TAG,
                    BaseUserProfileFragment.TAG,
                    BaseChatHistoryFragment.TAG,
                    BaseChatRoomFragment.TAG,
                    BaseBookingCategoryFragment.TAG,
                    BaseBookingCalendarFragment.TAG,
                    BaseEventCalendarFragment.TAG)) {
                fragmentManager.popBackStackImmediate()
            }
        }

        // Runs in both cases, whether or not a screen was popped above, so an unauthorized
        // response always ends on the sign-in form.
        goLoginSignIn()
    }

    /////////////////// Fragments ///////////////////

    override fun goHomePage() {
        Timber.d("goHomePage")
        if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return
        }
        activity.invalidateOptionsMenu()
        val backstackCount = fragmentManager.backStackEntryCount
        for (i in 0 until backstackCount) {
            fragmentManager.popBackStack()
        }
    }

    override fun goPdfView(pdfFileName: String, title: String) {
        Timber.d("goPdfView, pdfFileName " + pdfFileName)
        PoliciesActivity.start(activity, pdfFileName, title)
    }

    /**
     * Compares the id with the logged-in user's id. For example, profileId 42 with loggedUserId 42
     * opens the own-profile screen, and any other id opens the other-user profile for that id.
     */
    override fun goProfile(profileId: Int) {
        val myId = menuController.loggedUserId
        Timber.d("goProfile, profileId $profileId, myId $myId")
        if (profileId == myId) {
            val fragment = menuController.mainTemplate.createMyProfileFragment()
            replaceFragment(fragment, true, BaseMyProfileFragment.TAG, true)
        } else {
            val fragment = menuController.mainTemplate.createUserProfileFragment(profileId)
            replaceFragment(fragment, true, BaseUserProfileFragment.TAG, true)
        }
    }

    /**
     * Same choice of profile screen as goProfile, but the user photo is animated into the new
     * fragment as a shared element.
     */
    override fun goProfileWithTransition(userPhoto: ImageView, profileId: Int) {
        val myId = menuController.loggedUserId
        Timber.d("goProfileWithTransition, profileId $profileId, myId $myId")
        if (profileId == myId) {
            val fragment = menuController.mainTemplate.createMyProfileFragment()
            replaceFragmentWithTransition(fragment, BaseMyProfileFragment.TAG, userPhoto)
        } else {
            val fragment = menuController.mainTemplate.createUserProfileFragment(profileId)
            replaceFragmentWithTransition(fragment, BaseUserProfileFragment.TAG, userPhoto)
        }
    }

    override fun goEditProfile() {
        Timber.d("goEditProfile")
        val fragment = menuController.mainTemplate.createEditProfileFragment()
        replaceFragment(fragment, true, BaseEditProfileFragment.TAG, true)
    }

    override fun goChangePassword() {
        Timber.d("goChangePassword")
        replaceFragment(SubstanceChangePasswordFragment.newInstance(), true, SubstanceChangePasswordFragment.TAG, true)
    }

    override fun goEditProfileAfterLogin() {
        Timber.d("goEditProfileAfterLogin")
        replaceFragment(MyAccountFragment.newEditProfileInstance(), true, MyAccountFragment.TAG, true)
    }

    override fun goMySettings() {
        Timber.d("goMySettings")
        val mySettingsFragment = MySettingsFragment.newInstance()
        replaceFragment(mySettingsFragment, true, MySettingsFragment.TAG, true)
    }

    override fun goMySettingsAfterLogin() {
        Timber.d("goMySettingsAfterLogin")
        replaceFragment(MyAccountFragment.newMySettingsInstance(), true, MyAccountFragment.TAG, true)
    }

    override fun goLoginSignIn() {
        Timber.d("goLoginSignIn")
        // With a stored token, the user is logged out first. Either way the sign-in form (the
        // login variant) is shown.
        if (menuController.accountManager.isTokenExist) {
            LoggedUserSessionHelper.logOutUser(menuController.accountManager)
            replaceFragment(MyAccountFragment.newLoginInstance(), true, MyAccountFragment.TAG, true)
        } else {
            replaceFragment(MyAccountFragment.newLoginInstance(), true, MyAccountFragment.TAG, true)
        }
    }

    /**
     * Clears the WebView cookies and asks the menu controller to unregister the device token. No
     * fragment change happens here.
     */
    override fun goLogOut() {
        Timber.d("goLogOut")
        clearCookies(activity)
        menuController.onUnregisterDeviceToken()
    }

    override fun goNewPost() {
        Timber.d("goNewPost")
        val fragment = menuController.feedTemplate.createNewPostFragment()
        replaceFragment(fragment, true, BaseNewPostFragment.TAG, true)
    }

    override fun goEditPost(feed: FeedModel) {
        Timber.d("goEditPost, feed $feed")
        val fragment = menuController.feedTemplate.createEditPostFragment(feed)
        replaceFragment(fragment, true, BaseNewPostFragment.TAG, true)
    }

    override fun goComments(feedModel: FeedModel) {
        Timber.d("goComments, feedModel $feedModel")
        val fragment = menuController.feedTemplate.createCommentsFragment(feedModel)
        replaceFragment(fragment, true, BaseCommentsFragment.TAG, true)
    }

    override fun goComments(galleryItem: AlbumFile) {
        Timber.d("goComments, galleryItem $galleryItem")
        val fragment = menuController.galleryTemplate.createCommentsFragment(galleryItem)
        replaceFragment(fragment, true, BaseCommentsFragment.TAG, true)
    }

    override fun goFeedReport(feedId: Int) {
        Timber.d("goFeedReport, $feedId")
        val fragment = ReportFeedFragment.newInstance(feedId)
        replaceFragment(fragment, true, ReportFeedFragment.TAG, true)
    }

    override fun goFeedLikes(feedId: Int) {
        Timber.d("goFeedLikes, feedId $feedId")
        val fragment = FeedLikesFragment.newInstance(feedId)
        replaceFragment(fragment, true, FeedLikesFragment.TAG, true)
    }

    /**
     * The image download starts before the fullscreen activity opens, and the shared ImageView is
     * passed along for its entry transition.
     */
    override fun goImageFullScreen(sharedImage: ImageView, imageName: String) {
        Timber.d("goImageFullScreen, imageName $imageName")
        menuController.imageDownloader.prefetchArtyGeekImage(imageName)
        FullscreenImageActivity.start(activity, sharedImage, imageName)
    }

    override fun goVideoFullScreen(sharedImage: ImageView, imageName: String?, videoName: String) {
        Timber.d("goVideoFullScreen, imageName $imageName, videoName $videoName")
        menuController.imageDownloader.prefetchArtyGeekImage(imageName)
        FullscreenExoVideoPlayerActivity.start(activity, sharedImage, imageName, videoName)
    }

    /**
     * A category with subcategories opens another categories list. Its tag has the category id
     * appended, for example TAG + "7" for id 7, so the visibility check treats each nested level
     * separately. A category with none opens the product list.
     */
    override fun goShopCategory(category: ShopCategoryModel) {
        Timber.d("goShopCategory, $category")

        val subcategoryFragment = if (category.isAnySubCategory)
            menuController.shopTemplate.createCategoriesFragment(category)
        else null

        if (subcategoryFragment != null) {
            val tag = BaseShopCategoriesFragment.TAG + category.id
            replaceFragment(subcategoryFragment, true, tag, true)
        } else {
            val fragment = menuController.shopTemplate.createProductListFragment(category)
            replaceFragment(fragment, true, BaseProductListFragment.TAG, true)
        }
    }

    override fun goShopCategory() {
        val fragment = menuController.shopTemplate.createCategoriesFragment()
        replaceFragment(fragment, true, BaseShopCategoriesFragment.TAG, true)
    }

    override fun goAboutProduct(aboutProductModelList: List<Description>) {
        val fragment = menuController.shopTemplate.createAboutProductFragment(aboutProductModelList)
        replaceFragment(fragment, true, BaseAboutProductFragment.TAG, true)
    }

    /**
     * With a shared image, the gallery activity starts with options built from that view for an
     * animated entry. With null, it starts with no options.
     */
    override fun goFullScreenGallery(sharedImage: ImageView?, files: List<GeekFile>, position: Int) {
        Timber.d("goFullScreenGallery, $files, position $position")
        val intent = menuController.shopTemplate.createFullscreenImageGalleryIntent(activity, files, position)
        if (sharedImage != null) {
            val fullscreenImageOptions = BaseFullscreenImageGalleryActivity.createActivityOptions(sharedImage)
            activity.startActivity(intent, fullscreenImageOptions)
        } else {
            activity.startActivity(intent)
        }
    }

    /**
     * Added to the back stack but with the existence check off, so a details screen can replace
     * another visible details screen for a different product.
     */
    override fun goProductDetails(id: Int) {
        val productDetailsFragment = menuController.shopTemplate.createProductDetailsFragment(id)
        replaceFragment(productDetailsFragment, true, BlueberryProductDetailsFragment.TAG, false)
    }

    override fun goSubProducts(product: ProductModel) {
        Timber.d("goSubProducts(product, subProducts)")
        val fragment = menuController.shopTemplate.createIngredientsListFragment(product)
        replaceFragment(fragment, true, BlueberryIngredientsListFragment.TAG, true)
    }

    /**
     * The cart is read from productCartManager at call time and handed to the finalize screen.
     */
    override fun goFinalize() {
        Timber.d("goFinalize")
        val fragment = menuController.shopTemplate.createFinalizePurchaseFragment(menuController.productCartManager.cart())
        replaceFragment(fragment, true, BaseFinalizePurchaseFragment.TAG, true)
    }

    override fun goWebPayment(url: String, fromShop: Boolean) {
        Timber.d("goWebPayment $url")
        val fragment = WebPaymentFragment.newInstance(url, fromShop)
        replaceFragment(fragment, true, WebPaymentFragment.TAG, true)
    }

    override fun goWebPaymentApproved(fromShop: Boolean) {
        Timber.d("goWebPaymentApproved")
        val fragment = WebPaymentApprovedFragment.newInstance(fromShop)
        replaceFragment(fragment, true, WebPaymentApprovedFragment.TAG, true)
    }

    override fun goGalleryAlbum(album: Album) {
        Timber.d("goGalleryAlbum, $album")
        val fragment = menuController.galleryTemplate.createGalleryFilesFragment(album)
        replaceFragment(fragment, true, BaseGalleryFilesFragment.TAG, true)
    }

    override fun goGalleryItem(sharedImage: ImageView, items: List<AlbumFile>, position: Int) {
        Timber.d("goGalleryItem, position $position")
        val fragment = menuController.galleryTemplate.createGalleryPagerFragment(items, position)
        replaceFragmentWithTransitionForGallery(fragment, BaseGalleryPagerFragment.TAG, sharedImage)
    }

    /**
     * Delegates to the overload with no initial message.
     */
    override fun goAdminChatRoom() {
        Timber.d("goAdminChatRoom")
        goAdminChatRoom(null)
    }

    override fun goAdminChatRoom(initialMessage: ChatInitialMessage?) {
        Timber.d("goAdminChatRoom <" + initialMessage + ">")
        // The chat title comes from the SUPPORT string resource, so it follows the device locale.
        val chatTitle = activity.getString(R.string.SUPPORT)
        val conversationData = chatRoomWithAdmin(chatTitle, initialMessage)
        val fragment = menuController.mainTemplate.createChatRoomFragment(conversationData)
        replaceFragment(fragment, true, BaseChatRoomFragment.TAG, true)
    }

    override fun goChatSearch() {
        Timber.d("goChatSearch")
        val fragment = menuController.mainTemplate.createChatSearchFragment()
        replaceFragment(fragment, true, BaseChatSearchFragment.TAG, true)
    }

    override fun goInitialChatRoom(user: NewUserConversationModel) {
        Timber.d("goInitialChatRoom, $user")
        val conversationData = initialChatRoomWithUser(user)
        val fragment = menuController.mainTemplate.createChatRoomFragment(conversationData)
        replaceFragment(fragment, true, BaseChatRoomFragment.TAG, true)
    }

    override fun goInitialChatRoom(user: User) {
        Timber.d("goInitialChatRoom, $user")
        val conversationData = initialChatRoomWithUser(user)
        val fragment = menuController.mainTemplate.createChatRoomFragment(conversationData)
        replaceFragment(fragment, true, BaseChatRoomFragment.TAG, true)
    }

    override fun goExistedChatRoom(conversation: ChatConversationModel) {
        Timber.d("goExistedChatRoom, $conversation")
        // Here the title is a fixed literal rather than a string resource.
        val title = "Support"
        val conversationData = existedChatRoomWithUser(conversation, title)
        val fragment = menuController.mainTemplate.createChatRoomFragment(conversationData)
        replaceFragment(fragment, true, BaseChatRoomFragment.TAG, true)
    }

    override fun goAppointmentInfo(id: Int) {
        Timber.d("goAppointmentInfo, $id")
        val fragment = menuController.mainTemplate.createMyAppointmentInfoFragment(id)
        replaceFragment(fragment, true, BaseMyAppointmentInfoFragment.getTAG(), true)
    }

    override fun goPurchaseInfo(id: Int) {
        Timber.d("goPurchaseInfo, $id")
        val fragment = menuController.mainTemplate.createMyPurchaseInfoFragment(id)
        replaceFragment(fragment, true, BaseMyPurchaseInfoFragment.TAG, true)
    }

    /**
     * eventId must not be null. The !! inside the log message throws before the fragment is built.
     */
    override fun goEventDetails(eventId: Long?) {
        Timber.d("goEventDetails, eventId = ${eventId!!}")
        val fragment = menuController.mainTemplate.createEventDetailsFragment(eventId)
        replaceFragment(fragment, true, BaseEventDetailsFragment.TAG, true)
    }

    override fun goEventsCalendar() {
        Timber.d("goEventsCalendar")
        val eventCalendarFragment = menuController.mainTemplate.createEventCalendarFragment()
        replaceFragment(eventCalendarFragment, true, BaseEventCalendarFragment.TAG, true)
    }

    /**
     * The counter is incremented on every call, even after rating. The dialog appears only while
     * isRated is false and the counter has reached its threshold.
     */
    override fun attemptShowRateDialog() {
        Timber.d("attemptShowRateDialog")
        val marketingPopupConfig = menuController.marketingPopupConfig
        marketingPopupConfig.incrementTillRateCounter()
        if (!marketingPopupConfig.isRated && marketingPopupConfig.isCounterForRateReached) {
            RateDialogHelper(activity, marketingPopupConfig, menuController.brandColor).show()
        }
    }

    override fun goBookingServices(categoryId: Int, categoryName: String) {
        Timber.d("goBookingServices, categoryId = $categoryId")

        val bookingServicesFragment = menuController.bookingTemplate
            .createServicesFragment(categoryId, categoryName)
        replaceFragment(bookingServicesFragment, true, BaseBookingServicesFragment.TAG, true)
    }

    override fun goBookingAdditionalServices(bookingService: BookingService) {
        Timber.d("goBookingAdditionalServices, bookingService = $bookingService")

        val additionalServicesFragment = VioletBookingAdditionalServicesFragment.newInstance(bookingService)
        replaceFragment(additionalServicesFragment, true, VioletBookingAdditionalServicesFragment.TAG, true)
    }

    override fun goBookingCalendar(serviceId: Int, categoryName: String,
                                   description: String, additionalServiceIds: List<Int>) {
        Timber.d("goBookingCalendar, serviceId = $serviceId, additionalServiceIds = $additionalServiceIds")

        val bookingCalendarFragment = menuController.bookingTemplate.createCalendarFragment(serviceId, categoryName, description, additionalServiceIds)
        replaceFragment(bookingCalendarFragment, true, BaseBookingCalendarFragment.TAG, true)
    }

    override fun goBookingConfirm(calendarItem: CalendarItem, selectedStaffId: Int) {
        Timber.d("goBookingConfirm")

        val bookingConfirmFragment = menuController.bookingTemplate.createConfirmationFragment(calendarItem, selectedStaffId)
        replaceFragment(bookingConfirmFragment, true, BaseBookingConfirmFragment.TAG, true)
    }

    /**
     * Uses the same order as the system back key and ignores whether anything consumed the press.
     */
    override fun goBack() {
        Timber.d("goBack")
        onBackPressed()
    }

    /////////////////// OnMenuClosedListener ///////////////////

    override fun onMenuClosed() {
        Timber.d("onDrawerClosed")
        pendingFragmentRunnable?.run {
            run()
            pendingFragmentRunnable = null
        }
    }

    /////////////////// Helpers ///////////////////

    private fun replaceFragment(fragment: Fragment, addToBackStack: Boolean, tag: String, checkIfExist: Boolean) {
        sideMenu.setMenuOpen(false)

        // A visible fragment with the same tag blocks the replacement, so tapping the same entry
        // twice does not stack duplicates.
        if (checkIfExist && isFragmentExist(tag)) {
            return
        }

        currentFragment = fragment

        val fragmentTransaction = fragmentManager.beginTransaction()
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(tag)
        }

        fragmentTransaction.replace(R.id.fragment_container, fragment, tag).commitAllowingStateLoss()
    }

    /**
     * This variant always checks for an existing fragment and always adds to the back stack. The
     * photo's transition name must match one in the target layout for the shared-element animation
     * to pair up.
     */
    private fun replaceFragmentWithTransition(fragment: Fragment, tag: String, sharedView: View) {
        sideMenu.setMenuOpen(false)

        if (isFragmentExist(tag)) {
            return
        }

        with(fragment) {
            sharedElementEnterTransition = fragmentTransition
            enterTransition = Fade()
            exitTransition = Fade()
            sharedElementReturnTransition = fragmentTransition
        }

        with(fragmentManager.beginTransaction()) {
            // Reordering is allowed here so the shared-element transition can run between the
            // outgoing and incoming fragments.
            setReorderingAllowed(true)
            addSharedElement(sharedView, sharedView.transitionName)
            replace(R.id.fragment_container, fragment, tag)
            addToBackStack(tag)
            commitAllowingStateLoss()
        }
    }

    /**
     * Unlike the profile variant, the outgoing fragment also gets transitions, using
     * currentFragment. When that is null, the safe calls skip it and only the incoming pager
     * fragment is configured.
     */
    private fun replaceFragmentWithTransitionForGallery(fragment: Fragment, tag: String, sharedView: View) {
        sideMenu.setMenuOpen(false)

        if (isFragmentExist(tag)) {
            return
        }

        with(currentFragment) {
            this?.sharedElementReturnTransition = fragmentTransition
            this?.exitTransition = fragmentBackTransition
        }
        with(fragment) {
            sharedElementEnterTransition = fragmentTransition
            enterTransition = fragmentBackTransition
            sharedElementReturnTransition = fragmentBackTransition
        }

        with(fragmentManager.beginTransaction()) {
            setReorderingAllowed(true)
            addSharedElement(sharedView, sharedView.transitionName)
            replace(R.id.fragment_container, fragment, tag)
            addToBackStack(tag)
            commitAllowingStateLoss()
        }
    }

    /**
     * Returns true only for a fragment with this tag that is visible right now. Hidden or
     * back-stacked fragments with the tag do not block. Addon fragments never count, so one addon
     * can replace another even though all of them use the same tag.
     */
    private fun isFragmentExist(tag: String): Boolean {
        val fragmentOnStage = fragmentManager.findFragmentByTag(tag)
        if (fragmentOnStage != null && fragmentOnStage !is BaseAddonFragment && fragmentOnStage.isVisible) {
            Timber.d("replaceFragment, skip $tag is currently on the screen")
            return true
        }
        return false
    }

    /**
     * Returns true when the press was consumed. The drawer closes first, then the on-screen
     * fragment may handle the press itself, then one back stack entry is popped. It returns false
     * only when none of these apply, leaving the press to the caller.
     */
    fun onBackPressed(): Boolean {
        if (sideMenu.isMenuOpen()) {
            sideMenu.setMenuOpen(false)
            return true
        }
        val fragmentOnStage = fragmentManager.findFragmentById(R.id.fragment_container)
        if (fragmentOnStage is OnBackPressListener && fragmentOnStage.onBackPressed()) {
            return true
        }
        if (fragmentManager.backStackEntryCount != 0) {
            fragmentManager.popBackStack()
            return true
        }
        return false
    }

    companion object {

        private val TAG: String = NavigationControllerImpl::class.java.simpleName

        private const val NOTIFICATION_TYPE_EXTRA = "NOTIFICATION_TYPE_EXTRA"
        private const val NOTIFICATION_DATA = "NOTIFICATION_DATA"
        private const val NOTIFICATION_ID = "NOTIFICATION_ID"

        /**
         * Signals that no type extra was present, so handleNotificationIntent falls back to the
         * intent's action.
         */
        private const val NOTIFICATION_TYPE_DEFAULT_VALUE = -1

        /**
         * Builds the extras read back by handleNotificationIntent, using the same keys. Null data
         * and id are stored as null strings and appear in its log line.
         */
        fun createNotificationExtras(type: Int, data: String?, id: String?): Bundle {
            val extras = Bundle()
            extras.putInt(NOTIFICATION_TYPE_EXTRA, type)
            extras.putString(NOTIFICATION_DATA, data)
            extras.putString(NOTIFICATION_ID, id)
            return extras
        }
    }
}
