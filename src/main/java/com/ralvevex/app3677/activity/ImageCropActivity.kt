/*
 * Takes an image URI from a fragment, shows it in a crop view, and sends back the cropped picture,
 * saved as a JPEG in the cache directory, together with the original URI. startForResult puts the
 * URI in the intent as a string. onCreate connects the done button to an asynchronous crop. When
 * the crop finishes, the listener calls createResultIntentAndFinish, which writes the bitmap to a
 * file and sets the result. The caller then reads both URI strings back with getResult.
 */
package com.ralvevex.app3677.activity

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.base.BaseActivity
import com.theartofdev.edmodo.cropper.CropImageView
import java.io.File
import java.io.FileOutputStream

class ImageCropActivity : BaseActivity() {

    companion object {
        private const val EXTRA_IMAGE_URI = "EXTRA_IMAGE_URI"
        private const val EXTRA_CROPPED_IMAGE = "EXTRA_CROPPED_IMAGE"
        private const val EXTRA_ORIGINAL_IMAGE = "EXTRA_ORIGINAL_IMAGE"

        fun startForResult(fragment: Fragment, imageUri: Uri, requestCode: Int) {
            val intent = Intent(fragment.activity, ImageCropActivity::class.java)
            intent.putExtra(EXTRA_IMAGE_URI, imageUri.toString())
            fragment.startActivityForResult(intent, requestCode)
        }

        /**
         * Both extras are set only on the success path of createResultIntentAndFinish. Any other
         * intent makes a `!!` throw NullPointerException.
         */
        fun getResult(intent: Intent): Result {
            val cropped = intent.getStringExtra(EXTRA_CROPPED_IMAGE)
            val original = intent.getStringExtra(EXTRA_ORIGINAL_IMAGE)
            return Result(original!!, cropped!!)
        }
    }

    /**
     * originalImage is the crop view's originalUri as a string. croppedImage is a file URI string
     * that points into cacheDir.
     */
    class Result(val originalImage: String, val croppedImage: String)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_crop)
        findViewById<View>(R.id.done).setOnClickListener {
            // This only starts the crop. The bitmap arrives later through the listener registered
            // in initCropImageView.
            findViewById<CropImageView>(R.id.cropImageView).getCroppedImageAsync()
        }
        findViewById<View>(R.id.back).setOnClickListener {
            finish()
        }
        /**
         * This must run after setContentView, because it looks up cropImageView in the inflated
         * layout.
         */
        initCropImageView()
    }

    private fun initCropImageView() {
        val imageUri = Uri.parse(intent.getStringExtra(EXTRA_IMAGE_URI))
        val cropImageView = findViewById<CropImageView>(R.id.cropImageView)
        cropImageView.setImageUriAsync(imageUri)
        cropImageView.setOnCropImageCompleteListener(object : CropImageView.OnCropImageCompleteListener {
            override fun onCropImageComplete(view: CropImageView, result: CropImageView.CropResult) {
                createResultIntentAndFinish(result)
            }
        })
    }

    private fun createResultIntentAndFinish(result: CropImageView.CropResult) {
        // A crop without a bitmap ends with RESULT_CANCELED and no data intent, so the caller must
        // not call getResult in that case.
        val imageResult = result.bitmap ?: run { setResult(RESULT_CANCELED); finish(); return }
        val uri = Uri.fromFile(getFile(imageResult))
        val data = Intent()
        data.putExtra(EXTRA_CROPPED_IMAGE, uri.toString())
        data.putExtra(EXTRA_ORIGINAL_IMAGE, result.originalUri.toString())
        setResult(RESULT_OK, data)
        finish()
    }

    private fun getFile(bm: Bitmap): File {
        // The name comes from the current time in milliseconds, so crops made at different moments
        // get different files. Nothing here deletes them.
        val file = File(cacheDir, System.currentTimeMillis().toString() + ".jpeg")
        // `use` closes the stream even if compress throws. Quality 100 is the highest JPEG quality
        // setting.
        FileOutputStream(file).use { out ->
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out)
        }
        return file
    }

}
