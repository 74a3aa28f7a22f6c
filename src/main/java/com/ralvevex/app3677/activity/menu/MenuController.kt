/*
 * Describes what menu-hosted screens may ask of their host: the activity itself, permission
 * requests, toolbar setup, device-token registration hooks, popups and navigation through
 * NavigationController, on top of BaseContract.
 */
package com.ralvevex.app3677.activity.menu

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app3677.activity.base.BaseContract
import com.ralvevex.app3677.util.permission.PermissionHelper
import com.ralvevex.app3677.util.popup.PopupService

interface MenuController : BaseContract {

    val activity: AppCompatActivity

    fun requestPermission(permissionHelper: PermissionHelper)

    fun initActionBar(toolbar: Toolbar)

    fun onRegisterDeviceToken()

    fun onUnregisterDeviceToken()

    val popupService: PopupService

    val navigationController: NavigationController
}
