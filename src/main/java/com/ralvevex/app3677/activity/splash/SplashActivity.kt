/*
 * Shows a splash screen while a presenter fetches the app configuration, then moves on to the menu
 * or the private login screen. On create it reads an optional app id and image names from the
 * launch intent, picks which image to show, and asks the presenter for the config; a
 * pull-to-refresh asks again. The presenter reports back through the View methods to show
 * progress, messages and colours and to navigate, and navigation waits until the splash has been
 * visible for at least one second since the last resume. While started it listens on the default
 * EventBus for a block-screen event, and on destroy it drops any pending navigation and releases
 * the presenter.
 */
package com.ralvevex.app3677.activity.splash

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Process
import android.view.View
import android.widget.ImageView
import androidx.annotation.StringRes
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app3677.R
import com.ralvevex.app3677.UserLocationService
import com.ralvevex.app3677.activity.BlockScreenActivity
import com.ralvevex.app3677.activity.base.BaseActivity
import com.ralvevex.app3677.activity.menu.MenuActivity
import com.ralvevex.app3677.model.eventbus.ShowBlockScreenEvent
import com.ralvevex.app3677.model.settings.menu.MenuConfig
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.toast.ToastType
import com.ralvevex.app3677.util.toast.showErrorToast
import com.ralvevex.app3677.util.toast.showToast
import com.github.rahatarmanahmed.cpv.CircularProgressView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

class SplashActivity : BaseActivity(), SplashContract.View {
    private lateinit var presenter: SplashContract.Presenter

    /**
     * Wall-clock time of the latest onResume; the start methods measure elapsed splash time from
     * it.
     */
    private var viewShownTime: Long = 0L
    /**
     * Stays 3677 unless the launch intent carries APP_ID_EXTRA; sent with every config request,
     * including refreshes.
     */
    private var localAppId: Int = 0
    /**
     * Runs the delayed navigation; onDestroy clears it so a posted navigation does not fire after
     * the activity is destroyed.
     */
    private val navigationHandler = Handler()

    companion object {
        // Minimum time in milliseconds the splash stays on screen before navigating.
        private const val SPLASH_DURATION_MIN_MS: Int = 1000

        private const val APP_ID_EXTRA: String = "APP_ID_EXTRA"
        private const val SPLASH_NAME_EXTRA: String = "SPLASH_NAME_EXTRA"
        private const val LOGO_NAME_EXTRA: String = "LOGO_NAME_EXTRA"

        // Without extras the app id falls back to 3677 and the bundled splash drawable is shown.
        fun start(context: Context) {
            val intent = Intent(context, SplashActivity::class.java)
            context.startActivity(intent)
        }

        // The splash name takes precedence over the logo name when both are given, and the app id
        // is also stored through the presenter.
        fun start(context: Context, appId: Int, splashImageName: String, logoImageName: String) {
            val intent = Intent(context, SplashActivity::class.java)
            intent.putExtra(APP_ID_EXTRA, appId)
            intent.putExtra(SPLASH_NAME_EXTRA, splashImageName)
            intent.putExtra(LOGO_NAME_EXTRA, logoImageName)
            context.startActivity(intent)
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        // Below API 19 the activity finishes and the process is killed.
        if (Build.VERSION.SDK_INT < 19) {
            finish()
            Process.killProcess(Process.myPid())
        }
        setContentView(R.layout.activity_splash)

        // Must be created before initAppId, which calls presenter.storeAppId.
        presenter = SplashPresenter(this)

        val startIntent = intent
        initAppId(startIntent)
        initSplash(startIntent)

        // Runs after initAppId so the request uses the id from the intent or the 3677 fallback.
        presenter.attemptRequestAppConfig(this, localAppId)
        val refreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        // The activity itself is the refresh listener, since SplashContract.View extends
        // OnRefreshListener.
        refreshLayout?.setOnRefreshListener(this)
    }

    private fun initAppId(intent: Intent) {
        if (intent.hasExtra(APP_ID_EXTRA)) {
            // Only an id passed in the intent is stored; the fallback branch keeps 3677 in memory
            // without storing it.
            localAppId = intent.getIntExtra(APP_ID_EXTRA, 3677)
            presenter.storeAppId(localAppId)
        } else {
            localAppId = 3677
        }
    }

    private fun initSplash(intent: Intent) {
        val logoImageName = intent.getStringExtra(LOGO_NAME_EXTRA)
        val splashImageName = intent.getStringExtra(SPLASH_NAME_EXTRA)
        // A non-empty splash name fills the full splash image; otherwise a logo name fills the
        // logo view, which is made visible only here; with neither, the bundled drawable is used.
        if (!splashImageName.isNullOrEmpty()) {
            val splashImageView = findViewById<ImageView>(R.id.splashImageView)
            imageDownloader.downloadArtyGeekImage(splashImageView, splashImageName, R.drawable.image_placeholder_transparent)
        } else if (!logoImageName.isNullOrEmpty()) {
            val logoImageView = findViewById<ImageView>(R.id.logoImageView)
            logoImageView.visibility = View.VISIBLE
            imageDownloader.downloadArtyGeekImage(findViewById(R.id.logoImageView), logoImageName, R.drawable.image_placeholder_transparent)
        } else {
            val splashImageView = findViewById<ImageView>(R.id.splashImageView)
            splashImageView.setImageResource(R.drawable.splash)
        }
    }

    override fun onStart() {
        super.onStart()
        Timber.d("onStart")
        // Paired with unregister in onStop, so block-screen events are received only while the
        // activity is started.
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Reset on every resume, so the one-second minimum counts from the latest time the splash
        // became visible.
        viewShownTime = System.currentTimeMillis()
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        val refreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        // Stops any running refresh spinner when the splash leaves the foreground.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Timber.d("onRequestPermissionsResult")
        // Only the request code and grant results reach the presenter; the permission names are
        // not passed on.
        presenter.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onStop() {
        super.onStop()
        Timber.d("onStop")
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("onDestroy")
        // A null token removes every pending callback and message, including delayed navigation.
        navigationHandler.removeCallbacksAndMessages(null)
        presenter.onDestroy()
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        presenter.attemptRequestAppConfig(this, localAppId)
    }

    @Subscribe
    fun onShowBlockScreenReceived(event: ShowBlockScreenEvent) {
        Timber.d("onShowBlockScreenReceived")
        // The splash is finished before the block screen opens, so it is not left behind that
        // screen.
        finish()
        BlockScreenActivity.start(this)
    }

    override fun showProgress(progressColor: Int) {
        Timber.d("showProgress")
        val progressView = findViewById<CircularProgressView>(R.id.progressBar)
        progressView.setVisible(true)
        progressView.color = progressColor
    }

    override fun showToastMessage(message: String) {
        Timber.d("showToastMessage, $message")
        showToast(this, message, ToastType.SIMPLE)
    }

    override fun showErrorMessage(@StringRes serverErrorId: Int?, serverErrorMsg: String?) {
        Timber.d("showErrorMessage")
        showErrorToast(this, serverErrorId, serverErrorMsg)
    }

    override fun cancelRefreshing() {
        Timber.d("cancelRefreshing")
        val refreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        refreshLayout.isRefreshing = false
    }

    override fun closeView() {
        Timber.d("closeView")
        finish()
    }

    override fun updateColors(menuConfig: MenuConfig) {
        val refreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        // Tints the refresh spinner with brandColor.
        refreshLayout.setColorSchemeColors(brandColor)
    }

    override fun startUserLocationService() {
        Timber.d("startUserLocationService")
        val locationServiceIntent = Intent(this, UserLocationService::class.java)
        startService(locationServiceIntent)
    }

    override fun startMenuActivity() {
        Timber.d("startMenuActivity")
        // For example, if the config arrives 300 ms after resume, navigation is posted 700 ms
        // later; after 1500 ms it happens at once.
        val timeSpent = System.currentTimeMillis() - viewShownTime
        if (timeSpent < SPLASH_DURATION_MIN_MS) {
            // navigationHandler is bound to the looper of the thread that created the activity,
            // normally the main thread.
            navigationHandler.postDelayed({
                // Finishing after starting the menu removes the splash from the back stack.
                MenuActivity.start(this)
                finish()
            }, (SPLASH_DURATION_MIN_MS - timeSpent))
        } else {
            MenuActivity.start(this)
            finish()
        }
    }

    override fun startPrivateLoginActivity() {
        Timber.d("startPrivateLoginActivity")
        // Same minimum-duration rule as startMenuActivity, measured from the latest resume.
        val timeSpent = System.currentTimeMillis() - viewShownTime
        if (timeSpent < SPLASH_DURATION_MIN_MS) {
            navigationHandler.postDelayed({
                // The login screen is opened through privateLoginTemplate rather than directly.
                privateLoginTemplate.startPrivateLoginActivity(this)
                finish()
            }, (SPLASH_DURATION_MIN_MS - timeSpent))
        } else {
            privateLoginTemplate.startPrivateLoginActivity(this)
            finish()
        }
    }
}
