/*
 * Generates the QR code on the caller's thread and reports a non-null bitmap as success and a null
 * result as error.
 */
package com.ralvevex.app3677.fragment.about.aboutus.shareappdialog

import com.ralvevex.app3677.util.createQRCode

class ShareAppPresenter(val view: ShareAppContract.View) : ShareAppContract.Presenter() {

    override fun generateQRCode(brandColor: Int, sharedStr: String, size: Int) {
        val qr = createQRCode(brandColor, sharedStr, size)
        qr?.let { view.onGenerateQRCodeSuccess(it) } ?: view.onGenerateQRCodeError()
    }
}
