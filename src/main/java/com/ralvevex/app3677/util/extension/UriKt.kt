package com.ralvevex.app3677.util.extension

import android.net.Uri
import java.io.File

/**
 * The file Uri of this local path.
 */
fun String.toUri(): Uri = Uri.fromFile(File(this))
