package com.ralvevex.app3677.model.settings.appbrand

import android.content.Context
import java.io.File

/**
 * The brand's logo and watermark, as image names on the server. Both are downloaded once into the
 * app's files folder (see writeResponseBodyToDisk).
 */
class AppBrand(val imageName: String?, val watermark: String?)

fun AppBrand.localImagePath(context: Context): String? = imageName?.let { File(context.filesDir, it).path }

fun AppBrand.localWatermark(context: Context): String? = watermark?.let { File(context.filesDir, it).path }
