/*
 * Shows a dialog that offers to share text either as a plain link or as a QR code image. When the
 * dialog is built, non-empty text goes to the presenter, which calls onGenerateQRCodeSuccess or
 * onGenerateQRCodeError before onCreateDialog returns. The resulting bitmap is kept for later use.
 * Tapping the QR button asks for storage write permission; once it is granted, the bitmap is saved
 * to the media store and its path is posted on the event bus. The actual sharing is left to
 * whoever subscribes to the posted events.
 */
package com.ralvevex.app3677.fragment.about.aboutus.shareappdialog

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.view.Window
import android.widget.Button
import android.widget.ImageView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.base.BaseContract
import com.ralvevex.app3677.model.eventbus.ShareLinkEvent
import com.ralvevex.app3677.model.eventbus.ShareQRCodeEvent
import com.ralvevex.app3677.util.extension.android.displayWidth
import com.ralvevex.app3677.util.permission.OnPermissionGrantedListener
import com.ralvevex.app3677.util.permission.PermissionHelper
import com.ralvevex.app3677.view.AnimatedDialogFragment

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

class ShareAppDialogFragment : AnimatedDialogFragment(), ShareAppContract.View {

    companion object {
        val TAG: String = ShareAppDialogFragment::class.java.simpleName
        const val SHARE_STRING_EXTRA = "SHARE_STRING_EXTRA"
        const val QR_FILE_NAME = "qr"

        fun newInstance(sharedTxt: String): ShareAppDialogFragment {
            val fragment = ShareAppDialogFragment()
            val bundle = Bundle()
            bundle.putString(SHARE_STRING_EXTRA, sharedTxt)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var baseContract: BaseContract
    private lateinit var sharedText: String

    private lateinit var sharedQrImage: ImageView
    private lateinit var shareLinkButton: Button
    private lateinit var shareQrButton: Button

    private val presenter = ShareAppPresenter(this)

    private lateinit var sharedQrCode: Bitmap

    /**
     * The grant callback reads sharedQrCode, which is set only when QR generation succeeded; the
     * QR button is disabled in every other case.
     */
    private val permissionHelper = PermissionHelper(Manifest.permission.WRITE_EXTERNAL_STORAGE,
            object: OnPermissionGrantedListener{
                override fun onPermissionGranted() {
                    val imgPath = MediaStore.Images.Media.insertImage(context?.contentResolver, sharedQrCode, QR_FILE_NAME, null)
                    EventBus.getDefault().post(ShareQRCodeEvent(imgPath))
                    dismiss()
                }
            }, null)

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The hosting activity must implement BaseContract, or this cast throws; it supplies the
        // brand colour that is passed to the presenter.
        baseContract = context as BaseContract
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = activity?.layoutInflater?.inflate(R.layout.dialog_fragment_share_app, null)!!

        sharedQrImage = view.findViewById(R.id.shared_qr_iv) as ImageView
        shareLinkButton = view.findViewById(R.id.share_only_text_btn) as Button
        shareQrButton = view.findViewById(R.id.share_qr_code_btn) as Button

        // A missing argument becomes an empty string, which skips QR generation and disables the
        // QR button, leaving only link sharing.
        sharedText = arguments?.getString(SHARE_STRING_EXTRA) ?: ""
        if (sharedText.isNotEmpty()) {
            // The screen width is used as the requested bitmap size.
            presenter.generateQRCode(baseContract.brandColor, sharedText, activity!!.displayWidth())
        } else {
            shareQrButton.isEnabled = false
        }

        // Dismisses first and then posts ShareLinkEvent, which carries no text, so the receiver
        // must supply what to share.
        shareLinkButton.setOnClickListener({
            dismiss()
            EventBus.getDefault().post(ShareLinkEvent())
        })

        shareQrButton.setOnClickListener({
            permissionHelper.attemptRequestPermissions(this@ShareAppDialogFragment)
        })

        val builder = AlertDialog.Builder(context)
        builder.setView(view)
        val dialog = builder.create()
        // Removes the title area from the dialog before it is returned.
        dialog.window.requestFeature(Window.FEATURE_NO_TITLE)

        return dialog
    }

    /**
     * Passes only the request code and grant results to the helper, which decides whether to run
     * the granted listener.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        permissionHelper.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun getPresenter() = presenter

    override fun onGenerateQRCodeSuccess(qrCode: Bitmap) {
        Timber.d("onGenerateQRCodeSuccess $qrCode")
        // Kept so the permission callback can save this exact bitmap when the user shares the QR
        // code.
        sharedQrCode = qrCode
        sharedQrImage.setImageBitmap(qrCode)
    }

    override fun onGenerateQRCodeError() {
        shareQrButton.isEnabled = false
    }
}
