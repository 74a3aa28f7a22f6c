/*
 * Picks the logo for a BrandPlaceholderView. It uses a downloaded image file when one is
 * configured, exists and storage permission is granted, and the bundled logo drawable otherwise.
 * logoFile only builds the File; initLogo does the existence and permission checks.
 */
package com.ralvevex.app3677.util

import android.Manifest
import android.content.Context
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.settings.appbrand.AppBrand
import com.ralvevex.app3677.model.settings.appbrand.localImagePath
import com.ralvevex.app3677.util.permission.PermissionHelper
import com.ralvevex.app3677.view.BrandPlaceholderView
import java.io.File

/**
 * imageName only gates the result; the File is built from the path that localImagePath returns,
 * and the result is null when either string is null or empty.
 */
private fun MenuController.logoFile(context: Context) : File? {
    val appConfigStorage = this.appConfigStorage
    val brand : AppBrand = appConfigStorage.appBrand
    val filesDirPath : String? = brand.localImagePath(context)
    val imageName : String? = brand.imageName
    return when {
        (imageName.isNullOrEmpty() || filesDirPath.isNullOrEmpty()) -> null
        else -> File(filesDirPath)
    }
}

fun initLogo(placeholderView : BrandPlaceholderView, menuController:  MenuController) {
    val context : Context = placeholderView.context
    val logoFile : File? = menuController.logoFile(context)
    // All three checks must pass; without WRITE_EXTERNAL_STORAGE even an existing file is ignored
    // and the bundled logo shows.
    if (logoFile != null && logoFile.exists() && PermissionHelper.isPermissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        placeholderView.setLogoFile(logoFile, menuController.imageDownloader)
    } else {
        placeholderView.setLogoDrawable(R.drawable.logo)
    }
}
