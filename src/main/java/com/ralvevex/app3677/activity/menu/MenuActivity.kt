/*
 * Hosts the app's main navigation screen. On creation it sets up a presenter and the view
 * direction, and sends the user to the splash screen if the stored app config is invalid.
 * Otherwise it wires one of three side-menu styles into a NavigationControllerImpl and a drawer
 * state. On a first launch it opens the first configured navigation item and handles the launch
 * intent; intents for an existing instance arrive through onNewIntent. Between onStart and onStop
 * it is an EventBus subscriber whose main-thread handlers update drawer counters and profile, pass
 * chat events to the navigation controller, or leave for the block or private-login screens.
 */
package com.ralvevex.app3677.activity.menu

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.BlockScreenActivity
import com.ralvevex.app3677.activity.base.BasePresenterActivity
import com.ralvevex.app3677.activity.menu.actionbarcontroller.BaseActionBarController
import com.ralvevex.app3677.activity.menu.actionbarcontroller.DrawerActionBarController
import com.ralvevex.app3677.activity.menu.actionbarcontroller.SlidingActionBarController
import com.ralvevex.app3677.activity.menu.drawerinitializer.BaseNavigationDrawerState
import com.ralvevex.app3677.activity.menu.drawerinitializer.BlueberryNavigationDrawerInitializer
import com.ralvevex.app3677.activity.menu.drawerinitializer.SubstanceNavigationDrawerInitializer
import com.ralvevex.app3677.activity.menu.drawerinitializer.VioletNavigationDrawerInitializer
import com.ralvevex.app3677.activity.menu.navigationcontroller.DrawerSideMenu
import com.ralvevex.app3677.activity.menu.navigationcontroller.NavigationControllerImpl
import com.ralvevex.app3677.activity.menu.navigationcontroller.SlidingSideMenu
import com.ralvevex.app3677.activity.splash.SplashActivity
import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.model.eventbus.ShowBlockScreenEvent
import com.ralvevex.app3677.model.eventbus.UnauthorizedReceivedEvent
import com.ralvevex.app3677.model.eventbus.chat.ChatMessageReceivedEvent
import com.ralvevex.app3677.model.eventbus.chat.ChatOpenedEvent
import com.ralvevex.app3677.model.eventbus.chat.UpdateMenuAdapterEvent
import com.ralvevex.app3677.model.eventbus.profile.ProfileEditEvent
import com.ralvevex.app3677.model.eventbus.profile.UserLoggedInEvent
import com.ralvevex.app3677.model.eventbus.profile.UserLoggedOutEvent
import com.ralvevex.app3677.model.settings.NavigationItem
import com.ralvevex.app3677.model.settings.menu.MenuType
import com.ralvevex.app3677.push.PushServiceStarter
import com.ralvevex.app3677.service.ChatService
import com.ralvevex.app3677.util.extension.android.hideKeyboard
import com.ralvevex.app3677.util.extension.android.setInputHiddenAdjustPan
import com.ralvevex.app3677.util.permission.PermissionHelper
import com.ralvevex.app3677.util.popup.PopupService
import com.ralvevex.app3677.view.dialog.ShareDialogHelper
import com.yarolegovich.slidingrootnav.SlideGravity
import com.yarolegovich.slidingrootnav.SlidingRootNavBuilder

import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

/**
 * Implements MenuContract.View so presenter and navigation code can reach the popup service, this
 * activity and the navigation controller through the view.
 */
class MenuActivity : BasePresenterActivity(), MenuContract.View {
    override val popupService by lazy { PopupService(this, this) }
    override val activity: AppCompatActivity
        get() = this
    /**
     * Assigned by whichever init*Menu branch initDrawer takes, and read by first-launch
     * navigation, onNewIntent, onResume, the event handlers and back handling.
     */
    override lateinit var navigationController: NavigationControllerImpl
    private lateinit var menuPresenter: MenuPresenter
    private lateinit var drawerState: BaseNavigationDrawerState
    /**
     * Holds the one permission request in flight: requestPermission replaces it, and
     * onRequestPermissionsResult forwards the result and then clears it, so a later result with no
     * new request reaches nobody.
     */
    private var permissionHelper: PermissionHelper? = null

    /**
     * Read from the current configuration on each access: an RTL layout gives RIGHT, so the
     * sliding menu opens from the right edge, and anything else gives LEFT.
     */
    private val menuSlidingGravity: SlideGravity
        get() {
            val configuration = resources.configuration
            return if (configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL)
                SlideGravity.RIGHT
            else SlideGravity.LEFT
        }

    /**
     * Exposes menuPresenter to the base class; it is usable only after initPresenter has assigned
     * it in onCreate.
     */
    override val presenter: BasePresenter
        get() = menuPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        setContentView(R.layout.activity_menu)
        // initPresenter must run before initDrawer, because initEssentialMenu asks menuPresenter
        // whether the locale may change.
        initPresenter()
        initViewDirection()
        // With an invalid config, the splash is started and this activity finished. Returning here
        // skips drawer setup, navigation, the task description and push registration.
        if (handleInvalidAppConfig()) {
            return
        }
        setInputHiddenAdjustPan()
        initDrawer()

        // A null bundle marks a fresh launch. Only then is the first item opened, the notification
        // intent handled and popup triggers checked; on recreation nothing is re-navigated.
        if (savedInstanceState == null) {
            Timber.d("onCreate, first time")
            val navigationItems = menuConfigStorage.navigationItems
            // Precondition: the config holds at least one navigation item, since index 0 of an
            // empty list throws.
            val menuItem = navigationItems[0]
            navigationController
                .getDrawerRunnables(menuItem.type, menuItem.itemId, false).run()
            navigationController.handleNotificationIntent(intent)
            popupService.checkAnyTrigger()
        } else {
            Timber.d("onCreate, activity recreated")
        }
        // These run on every creation that passes the config check, recreations included.
        initTask()
        onRegisterDeviceToken()
    }

    private fun handleInvalidAppConfig() : Boolean {
        if (!appConfigStorage.isValid()) {
            SplashActivity.start(this)
            finish()
            return true
        }
        return false
    }

    private fun initPresenter() {
        menuPresenter = MenuPresenter(this)
        // The locale is applied to baseContext only when the presenter allows changing it.
        // restoreCart pairs with storeCart in onSaveInstanceState.
        if (menuPresenter.getCanChangeAppLocale()) {
            menuPresenter.setAppLocale(baseContext)
        }
        menuPresenter.restoreCart()
    }

    private fun initViewDirection() {
        // On API 26 and above, the window direction follows the default locale, compared ignoring
        // case. For example, "AR" or "iw" gives RTL and "en" gives LTR. Below 26 the direction is
        // left as it is.
        if (Build.VERSION.SDK_INT >= 26) {
            val systemLocale = Locale.getDefault()
            val layoutDirection = if (systemLocale.language.equals("ar", true) ||
                    systemLocale.language.equals("iw", true)) {
                View.LAYOUT_DIRECTION_RTL

            } else {
                View.LAYOUT_DIRECTION_LTR
            }

            window.decorView.layoutDirection = layoutDirection
        }
    }

    private fun initDrawer() {
        val menuType = menuConfigStorage.menuConfig.menuType
        // Each listed branch assigns both navigationController and drawerState, which the rest of
        // the activity reads.
        when (menuType) {
            MenuType.ESSENTIAL -> initEssentialMenu()
            MenuType.SUBSTANCE -> initSubstanceMenu()
            MenuType.VIOLET_DREAMS -> initVioletMenu()
            else -> {}
        }
    }

    private fun initEssentialMenu() {
        // Content is not clickable while the sliding menu is open, so taps first have to close it.
        val nav = SlidingRootNavBuilder(this)
            .withMenuLayout(R.layout.content_navigation_drawer_blueberry)
            .withContentClickableWhenMenuOpened(false)
        // Gravity is set only when the locale may change; otherwise the builder keeps its own
        // default.
        if (menuPresenter.getCanChangeAppLocale()) {
            nav.withGravity(menuSlidingGravity)
        }
        // inject() attaches the sliding layout and returns the root that both the action bar
        // controller and SlidingSideMenu drive.
        val root = nav.inject()
        // The controller is given as a factory rather than built here, because the Toolbar and
        // close listener arrive later through initActionBar and the navigation controller.
        val actionBar : (Toolbar, BaseActionBarController.OnMenuClosedListener) -> BaseActionBarController = { actionBar: Toolbar,
                                                                                                              listener: BaseActionBarController.OnMenuClosedListener ->
            SlidingActionBarController(activity, findViewById(R.id.drawerLayout), root, actionBar, menuTemplate, listener)
        }
        val sideMenu = SlidingSideMenu(root)
        navigationController = NavigationControllerImpl(this, sideMenu, actionBar)
        drawerState = BlueberryNavigationDrawerInitializer.init(this,
            findViewById(R.id.drawerLayout),
            root)
    }

    private fun initSubstanceMenu() {
        val actionBar : (Toolbar, BaseActionBarController.OnMenuClosedListener) -> BaseActionBarController = { actionBar: Toolbar,
                                                                                                              listener: BaseActionBarController.OnMenuClosedListener ->
            DrawerActionBarController(activity, findViewById(R.id.drawerLayout), actionBar, menuTemplate, listener)
        }
        // The substance and violet menus share the same DrawerActionBarController factory and
        // DrawerSideMenu over R.id.drawerLayout. They differ only in how the drawer state is
        // prepared.
        val sideMenu = DrawerSideMenu(findViewById(R.id.drawerLayout))
        navigationController = NavigationControllerImpl(this, sideMenu, actionBar)
        drawerState =SubstanceNavigationDrawerInitializer.init(this, findViewById(R.id.drawerLayout), findViewById(R.id.drawerContainer),
            findViewById(R.id.fragmentContainer))
    }

    private fun initVioletMenu() {
        val actionBar : (Toolbar, BaseActionBarController.OnMenuClosedListener) -> BaseActionBarController = { actionBar: Toolbar,
                                                                                                              listener: BaseActionBarController.OnMenuClosedListener ->
            DrawerActionBarController(activity, findViewById(R.id.drawerLayout), actionBar, menuTemplate, listener)
        }
        val sideMenu = DrawerSideMenu(findViewById(R.id.drawerLayout))
        navigationController = NavigationControllerImpl(this, sideMenu, actionBar)
        // Unlike the other two initializers, this one is instantiated and then asked for its state
        // through prepareState.
        drawerState = VioletNavigationDrawerInitializer(this, findViewById(R.id.drawerLayout),
            findViewById(R.id.drawerContainer)).prepareState()
    }

    /**
     * The toolbar goes to the navigation controller, which builds its action bar controller with
     * the factory given to it in init*Menu.
     */
    override fun initActionBar(toolbar: Toolbar) {
        navigationController.initActionBar(toolbar)
    }

    private fun initTask() {
        Timber.d("initTask")
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and above, the recents entry keeps the default label and icon (both null)
            // but takes brandColor as its colour.
            setTaskDescription(ActivityManager.TaskDescription(null, null, brandColor))
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Notification intents for an already running instance come here, since onCreate handles
        // the launch intent only on a fresh launch.
        navigationController.handleNotificationIntent(intent)
    }

    /**
     * Starts push registration and the chat connection. onStart also calls tryConnect, so chat is
     * retried whenever the activity becomes visible.
     */
    override fun onRegisterDeviceToken() {
        Timber.d("onRegisterDeviceToken")
        PushServiceStarter.create().start(this)
        ChatService.tryConnect(this)
    }

    /**
     * Counterpart of onRegisterDeviceToken: the presenter requests the unregister and chat
     * disconnects.
     */
    override fun onUnregisterDeviceToken() {
        Timber.d("onUnregisterDeviceToken")
        menuPresenter.requestUnregisterDeviceToken(this)
        ChatService.disconnect(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Timber.d("onSaveInstanceState")
        // Saves the cart so that restoreCart in initPresenter can bring it back after recreation.
        menuPresenter.storeCart()
    }

    override fun onStart() {
        // Subscribers receive events only between onStart and onStop. This must stay paired with
        // the unregister in onStop, since EventBus throws on a second register of the same
        // subscriber. It comes before the fragments start, so that a 401 to their first requests
        // reaches this activity.
        EventBus.getDefault().register(this)
        super.onStart()
        Timber.d("onStart")
        ChatService.tryConnect(this)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Each resume may show a login dialog, may offer the share dialog and refreshes the menu
        // state, so a return from another screen sees current data.
        LoginPopupHelper.showLoginDialogIfNecessary(accountManager, loginPopupConfig, this, this)
        attemptShowShareDialog()
        navigationController.updateMenuState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnauthorizedReceived(event: UnauthorizedReceivedEvent) {
        Timber.d("onUnauthorizedReceived")
        // A 401 disconnects chat and reaches the navigation controller only when accountManager
        // holds no account; with an account present the event is ignored here.
        if (!accountManager.isAccountExist()) {
            ChatService.disconnect(this)
            navigationController.onUnauthorizedReceived()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateMenuAdapterEvent(event: UpdateMenuAdapterEvent) {
        Timber.d("onUpdateMenuAdapterEvent(event = [$event])")
        // Sets the chat item's badge in the drawer to the current unread counter.
        drawerState.updateItemCounter(NavigationItem.MenuType.CHAT, unreadMessagesConfig.getUnreadCounter())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatReceivedEvent(event: ChatMessageReceivedEvent) {
        Timber.d("onChatReceivedEvent(event = [$event])")
        navigationController.onChatMessageReceived()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatOpenedEvent(event: ChatOpenedEvent) {
        Timber.d("onChatOpenedEvent(event = [$event])")
        navigationController.onChatRoomOpened(event.conversationId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowBlockScreenReceived(event: ShowBlockScreenEvent) {
        Timber.d("onShowBlockScreenReceived")
        // This activity finishes first; BlockScreenActivity is then started from it, so the block
        // screen replaces this one.
        finish()
        BlockScreenActivity.start(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserLoggedInReceived(event: UserLoggedInEvent) {
        Timber.d("onUserLoggedInReceived(event = [$event])")
        drawerState.refreshUserProfile()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserLoggedOutReceived(event: UserLoggedOutEvent) {
        Timber.d("onUserLoggedOutReceived(event = [$event])")
        drawerState.refreshUserProfile()

        // In a private app a logged-out user is sent to private login and this screen is closed;
        // in other apps only the drawer profile refreshes.
        if (appConfigStorage.isPrivateApp) {
            privateLoginTemplate.startPrivateLoginActivity(this)
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProfileEditReceived(event: ProfileEditEvent) {
        Timber.d("onProfileEditReceived(event = [$event])")
        drawerState.refreshUserProfile()
    }

    private fun attemptShowShareDialog() {
        Timber.d("attemptShowShareDialog")
        // Both conditions must hold: the app has not been shared yet and the share session has
        // expired.
        if (!marketingPopupConfig.isShared() &&
                marketingPopupConfig.isSessionForShareExpired()) {
            ShareDialogHelper(
                this,
                marketingPopupConfig,
                brandColor,
                appConfigStorage.appSettings.shareConfig.app
            ).show()
        }
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Hides the keyboard so it does not stay open over another screen.
        this.hideKeyboard()
    }

    override fun onStop() {
        super.onStop()
        Timber.d("onStop")
        // Pairs with register in onStart, so no events reach this activity while it is stopped.
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("onDestroy")
        // Lets the presenter release what it holds when the activity is destroyed.
        menuPresenter.onDestroy()
    }

    override fun onBackPressed() {
        Timber.d("onBackPressed")
        // The navigation controller has first claim on back presses. Only when it returns false
        // does the default handling run, which may finish the activity.
        if (!navigationController.onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The result goes to the pending helper once, and the field is then cleared.
        permissionHelper?.onRequestPermissionsResult(requestCode, grantResults)
        permissionHelper = null
    }

    override fun requestPermission(permissionHelper: PermissionHelper) {
        this.permissionHelper = permissionHelper
        // Stored before requesting, so that onRequestPermissionsResult can route the answer back
        // to this helper.
        this.permissionHelper?.attemptRequestPermissions(this)
    }

    companion object {

        fun start(context: Context) {
            // Starts this activity from any context with a plain intent.
            Intent(context, MenuActivity::class.java).run { context.startActivity(this) }
        }

        /**
         * Delegates to NavigationControllerImpl, which keeps the format of notification extras in
         * the navigation controller that handles notification intents.
         */
        fun createNotificationExtras(type: Int, data: String?, extra: String?)
                : Bundle = NavigationControllerImpl.createNotificationExtras(type, data, extra)
    }
}
