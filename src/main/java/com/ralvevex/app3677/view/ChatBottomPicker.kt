/*
 * Inflates its layout and wires each button either to a listener callback or to a picker that the
 * fragment opens. Results the fragment forwards are routed back: image and video URIs through
 * pickerOpenerHelper, files and map locations through onActivityResult's own request codes. All of
 * them reach OnPickerItemsClickListener. Voice notes are MPEG-4/AAC files written under the
 * project's voice directory, and recorder and recordFile are non-null only while recording.
 */
package com.ralvevex.app3677.view

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaRecorder
import android.net.Uri
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.ralvevex.app3677.Configuration
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.maps.MapActivity
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.Location
import com.ralvevex.app3677.model.file.ServerAttachmentType
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.permission.OnPermissionGrantedListener
import com.ralvevex.app3677.util.permission.PermissionHelper
import com.ralvevex.app3677.util.picker.FilePickerOpener
import com.ralvevex.app3677.util.picker.PickerOpenerHelper
import com.ralvevex.app3677.util.picker.ResourceUriListener
import timber.log.Timber
import java.io.File
import java.io.IOException
import java.util.UUID

/**
 * The bottom bar of the chat room: send, the attachment panel (photo or video from the camera or
 * the gallery, a file, a place picked on the map) and a voice note, recorded between two taps on the
 * microphone. The text to send is the room's message_et. The fragment hands on its activity and
 * permission results and its saved state.
 */
class ChatBottomPicker @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Callbacks to the owner: send taps with the trimmed message, attach taps with whether the
     * panel is open, and each picked attachment, either as a URI with its type or as a location.
     */
    interface OnPickerItemsClickListener {
        fun onSendMessageClicked(messageText: String)
        fun onAddAttachmentsClicked(isPickerOpened: Boolean)
        fun onUriReceived(resourceUri: Uri, attachmentType: ServerAttachmentType)
        fun onLocationReceived(receivedLocation: Location)
    }

    private var fragment: Fragment? = null
    private var listener: OnPickerItemsClickListener? = null

    private val sendButton: View
    private val attachButton: ImageView
    private val recordButton: ImageView
    private val optionsView: View

    /**
     * Both pickers report through listeners that read the listener field only when a result
     * arrives, so setOnPickerItemsClickListener can come later.
     */
    private val pickerOpenerHelper = PickerOpenerHelper()
            .addImagePicker(createUriListener(ServerAttachmentType.IMAGE))
            .addVideoPicker(createUriListener(ServerAttachmentType.VIDEO))
    private val filePickerOpener = FilePickerOpener(REQUEST_FILE)
    /**
     * Set while a microphone permission request is pending and cleared at the next permission
     * result.
     */
    private var recordPermissionHelper: PermissionHelper? = null
    /**
     * Non-null only between a successful start and the next stop or detach; onRecordClicked uses
     * it to tell the first tap from the second.
     */
    private var recorder: MediaRecorder? = null
    private var recordFile: File? = null

    init {
        orientation = VERTICAL
        inflate(context, R.layout.chat_bottom_picker_layout, this)
        sendButton = findViewById(R.id.send_message_button)
        attachButton = findViewById(R.id.attach_button)
        recordButton = findViewById(R.id.record_button)
        optionsView = findViewById(R.id.picker_options)
        optionsView.setVisible(false)

        sendButton.setOnClickListener {
            // The message field belongs to the fragment's view, not to this layout, so with no
            // fragment or no field the listener gets an empty string.
            val messageEdit = fragment?.view?.findViewById<EditText>(R.id.message_et)
            listener?.onSendMessageClicked(messageEdit?.text?.toString()?.trim() ?: "")
        }
        // The bar does not toggle the panel here; the listener gets the current state.
        attachButton.setOnClickListener { listener?.onAddAttachmentsClicked(isPickerOpened()) }
        recordButton.setOnClickListener { onRecordClicked() }
        // Each option runs only once setFragment has been called; before that a tap does nothing.
        findViewById<View>(R.id.takePhoto).setOnClickListener { withFragment { pickerOpenerHelper.openPhotoCamera(it) } }
        findViewById<View>(R.id.pickPhotos).setOnClickListener { withFragment { pickerOpenerHelper.openGalleryPhotoPicker(it) } }
        findViewById<View>(R.id.takeVideo).setOnClickListener { withFragment { pickerOpenerHelper.openVideoCamera(it) } }
        findViewById<View>(R.id.pickVideos).setOnClickListener { withFragment { pickerOpenerHelper.openGalleryVideoPicker(it) } }
        findViewById<View>(R.id.pick_file).setOnClickListener { withFragment { filePickerOpener.openPicker(it) } }
        findViewById<View>(R.id.location).setOnClickListener { withFragment { MapActivity.pickLocation(it, REQUEST_LOCATION) } }
    }

    fun setFragment(fragment: Fragment) {
        this.fragment = fragment
    }

    /**
     * Takes the template's icons for the attachment and microphone buttons, and its background for
     * the message field (0 keeps the field's own). Call it after setFragment.
     */
    fun setMenuController(menuController: MenuController) {
        val template = menuController.mainTemplate
        attachButton.setImageResource(template.getChatRoomAttachmentIcon())
        recordButton.setImageResource(template.getChatRoomMicroIcon())
        val editTextBackground = template.getChatRoomMessageEditTextBackground()
        if (editTextBackground != 0) {
            fragment?.view?.findViewById<EditText>(R.id.message_et)?.setBackgroundResource(editTextBackground)
        }
    }

    fun setOnPickerItemsClickListener(listener: OnPickerItemsClickListener) {
        this.listener = listener
    }

    fun setSendButtonEnable(isEnabled: Boolean) {
        sendButton.isEnabled = isEnabled
    }

    fun isPickerOpened(): Boolean = optionsView.visibility == View.VISIBLE

    fun openPicker() {
        optionsView.setVisible(true)
    }

    fun closePicker() {
        optionsView.setVisible(false)
    }

    fun saveState(outState: Bundle) {
        pickerOpenerHelper.saveState(outState)
    }

    fun restoreState(savedInstanceState: Bundle) {
        pickerOpenerHelper.restoreState(savedInstanceState)
    }

    /**
     * Every result goes to pickerOpenerHelper and then to the pending record helper. That helper
     * is dropped first, so it handles one result at most.
     */
    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        pickerOpenerHelper.onRequestPermissionsResult(requestCode, grantResults)
        recordPermissionHelper?.let {
            recordPermissionHelper = null
            it.onRequestPermissionsResult(requestCode, grantResults)
        }
    }

    /**
     * The fragment passed here, not the stored one, goes to pickerOpenerHelper. File and location
     * results are used only on RESULT_OK, and any other request code goes to pickerOpenerHelper.
     */
    fun onActivityResult(fragment: Fragment, requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_FILE -> if (resultCode == Activity.RESULT_OK) {
                filePickerOpener.onActivityResult(context, data, createUriListener(ServerAttachmentType.FILE))
            }
            REQUEST_LOCATION -> if (resultCode == Activity.RESULT_OK) {
                // A result from which MapActivity yields no location is dropped.
                MapActivity.getLocation(data)?.let { listener?.onLocationReceived(it) }
            }
            else -> pickerOpenerHelper.onActivityResult(fragment, requestCode, resultCode, data)
        }
    }

    /**
     * The type is bound when the listener is made, so each picker's URIs arrive tagged with it.
     */
    private fun createUriListener(attachmentType: ServerAttachmentType) = ResourceUriListener {
        Timber.d("attachmentType $attachmentType received $it")
        listener?.onUriReceived(it, attachmentType)
    }

    private fun withFragment(action: (Fragment) -> Unit) {
        fragment?.let(action)
    }

    /**
     * The first tap starts recording, once the microphone may be used; the second stops it and sends
     * the voice note.
     */
    private fun onRecordClicked() {
        if (recorder != null) {
            stopRecording()
            return
        }
        val fragment = fragment ?: return
        val helper = PermissionHelper(Manifest.permission.RECORD_AUDIO, object : OnPermissionGrantedListener {
            override fun onPermissionGranted() {
                startRecording()
            }
        }, PermissionHelper.createToastOnDeniedListener(context, R.string.PERMISSION_MICROPHONE))
        recordPermissionHelper = helper
        // startRecording runs only from the grant callback; a denial goes to the toast listener
        // instead, and recording never starts.
        helper.attemptRequestPermissions(fragment)
    }

    private fun startRecording() {
        // A random UUID name keeps each note in its own file, and mkdirs creates the voice
        // directory if it does not exist yet.
        val file = File(Configuration.PROJECT_VOICE_DIR, "${UUID.randomUUID()}.m4a")
        file.parentFile?.mkdirs()
        val mediaRecorder = MediaRecorder()
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            mediaRecorder.setOutputFile(file.absolutePath)
            mediaRecorder.prepare()
            // MediaRecorder needs its setters in this order (source, format, encoder, output file)
            // before prepare and start, or it throws IllegalStateException.
            mediaRecorder.start()
        } catch (e: IOException) {
            Timber.e(e, "startRecording")
            // On failure the recorder is released and the fields stay empty, so the next tap
            // starts again from the permission step.
            mediaRecorder.release()
            return
        } catch (e: IllegalStateException) {
            Timber.e(e, "startRecording")
            mediaRecorder.release()
            return
        }
        // The fields and the selected look are set only after start succeeded.
        recorder = mediaRecorder
        recordFile = file
        recordButton.isSelected = true
    }

    private fun stopRecording() {
        val mediaRecorder = recorder ?: return
        // Cleared before stop, so the next tap starts a new recording even if stopping fails.
        recorder = null
        recordButton.isSelected = false
        val isRecorded = try {
            mediaRecorder.stop()
            true
        } catch (e: RuntimeException) {
            // Stopping right after the start leaves no valid recording.
            Timber.e(e, "stopRecording")
            false
        } finally {
            // The recorder is released whether or not stop succeeded.
            mediaRecorder.release()
        }
        recordFile?.let {
            if (isRecorded) {
                // The voice note is sent as a file URI only when stop succeeded.
                listener?.onUriReceived(Uri.fromFile(it), ServerAttachmentType.AUDIO)
            }
        }
        recordFile = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaching releases the recorder without stop, so no voice note is sent; recordFile and
        // the button's selected look are left as they are.
        recorder?.release()
        recorder = null
    }

    companion object {
        private const val REQUEST_FILE = 201
        private const val REQUEST_LOCATION = 202
    }
}
