/*
 * Holds the image name, share text and optional logo file for one image share.
 */
package com.ralvevex.app3677.executor

import java.io.File

data class ShareImage(val imageName: String, val text: String, val logoFile: File?)
