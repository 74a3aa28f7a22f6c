/*
 * Pairs a presenter that builds a QR code bitmap from a colour, text and size with a view that is
 * told of success or failure.
 */
package com.ralvevex.app3677.fragment.about.aboutus.shareappdialog

import android.graphics.Bitmap

import com.ralvevex.app3677.base.fragment.BasePresenter

interface ShareAppContract {

    abstract class Presenter : BasePresenter() {
        abstract fun generateQRCode(brandColor: Int, sharedStr: String, size: Int)
    }

    interface View {
        fun onGenerateQRCodeSuccess(qrCode: Bitmap)
        fun onGenerateQRCodeError()
    }
}
