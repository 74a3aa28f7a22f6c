/*
 * Abstract base for profile screens that fixes the lifecycle order subclasses plug into. It
 * postpones the enter transition while inflating the subclass layout, then runs the subclass hooks
 * in this order: read arguments, set up the toolbar, create the presenter, request data. On each
 * resume, updateTitle runs before the title is passed to setToolbarTitle, so updateTitle must
 * assign title. A ViewFlipper switches between no-data and content children, and a failed request
 * shows a snackbar whose action retries requestProfileData. The host context must implement
 * MenuController.
 */
package com.ralvevex.app3677.fragment.profile

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ViewFlipper

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.base.fragment.BaseFragment
import com.ralvevex.app3677.util.showSnackbar
import com.ralvevex.app3677.util.extension.android.view
import com.google.android.material.appbar.CollapsingToolbarLayout

import timber.log.Timber

abstract class BaseProfileFragment : BaseFragment(), BaseProfileView {

    /**
     * Read in onResume, so it throws if updateTitle has not assigned it by then.
     */
    protected lateinit var title: String
    protected val toolbar by view<Toolbar>(R.id.toolbar)
    protected val collapsingToolbarLayout by view<CollapsingToolbarLayout>(R.id.collapse_toolbar)
    private val contentContainer by view<CoordinatorLayout>(R.id.content_container)
    private val viewFlipper by view<ViewFlipper>(R.id.profile_view_flipper)
    protected lateinit var menuController: MenuController

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Fails if the context is null or does not implement MenuController.
        this.menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The transition stays postponed until startPostponedEnterTransition runs, either on a
        // request error or from the avatar download callback.
        postponeEnterTransition()
        return inflater.inflate(getLayoutId(), container, false)!!
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        getBundleData()
        initToolbar()
        initPresenter()
        requestProfileData()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        updateTitle()
        setToolbarTitle(title)
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    protected abstract fun getBundleData()

    protected abstract fun updateTitle()

    protected abstract fun initPresenter()

    protected abstract fun requestProfileData()

    protected abstract fun initToolbar()

    protected abstract fun setToolbarTitle(title: String)

    override fun onProfileRequestError(errorId: Int?, errorMsg: String?) {
        startPostponedEnterTransition()
        displayViewFlipperNoDataChild()
        contentContainer.showSnackbar(errorId, errorMsg) {
            requestProfileData()
        }
    }

    protected fun displayViewFlipperContentChild() {
        // The indices follow child order in the layout; child 0 stays displayed until one of these
        // setters runs.
        viewFlipper.displayedChild = CONTENT_CHILD
    }

    private fun displayViewFlipperNoDataChild() {
        viewFlipper.displayedChild = NO_DATA_CHILD
    }

    protected fun initUserAvatar(imageView: ImageView, imageName: String?) {
        menuController.imageDownloader.downloadArtyGeekImage(imageView, imageName,
                R.drawable.placeholder_user_image, R.drawable.round_image_placeholder,
                {
                    // Releases the transition postponed in onCreateView once the avatar download
                    // calls back.
                    startPostponedEnterTransition()
                })
    }

    companion object {
        private const val NO_DATA_CHILD = 1
        private const val CONTENT_CHILD = 2
    }
}
