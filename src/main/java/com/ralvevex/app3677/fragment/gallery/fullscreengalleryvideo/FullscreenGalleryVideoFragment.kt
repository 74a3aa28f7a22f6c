/*
 * Shows one gallery video full screen. newInstance packs the GeekFile into the fragment arguments.
 * onCreate reads the file back and takes the host activity as a BaseContract. onViewCreated then
 * styles the player from the activity's feed template and starts playing the file's video name.
 */
package com.ralvevex.app3677.fragment.gallery.fullscreengalleryvideo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.base.BaseContract
import com.ralvevex.app3677.model.file.geekFile.GeekFile
import com.ralvevex.app3677.view.videoplayer.PlayerOwnerPlayerView

import timber.log.Timber

class FullscreenGalleryVideoFragment : Fragment() {

    private lateinit var file: GeekFile
    private lateinit var baseContract: BaseContract

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        // This throws if the fragment was created without arguments holding the file, as happens
        // outside newInstance.
        file = arguments!!.getParcelable(ARTYGEEK_FILE_EXTRA)!!
        // The cast fails unless the hosting activity implements BaseContract.
        baseContract = activity as BaseContract
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(R.layout.fragment_fullscreen_video, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Timber.d("onViewCreated")
        // This reads the same argument that onCreate already required to be non-null.
        val geekFile = arguments?.getParcelable<GeekFile>(ARTYGEEK_FILE_EXTRA)
        requireView().findViewById<PlayerOwnerPlayerView>(R.id.videoView).apply {
            // activity!! throws if the fragment is no longer attached when the view is created.
            setStyle(baseContract.feedTemplate.getVideoViewStyle(baseContract, activity!!))
            play(geekFile?.videoName)
        }
    }

    /**
     * Stores the file under ARTYGEEK_FILE_EXTRA, the same key that onCreate and onViewCreated
     * read.
     */
    protected fun getBundle(file: GeekFile): Bundle {
        val bundle = Bundle()
        bundle.putParcelable(ARTYGEEK_FILE_EXTRA, file)
        return bundle
    }

    companion object {

        private const val ARTYGEEK_FILE_EXTRA = "ARTYGEEK_FILE_EXTRA"

        @JvmStatic
        fun newInstance(geekFile: GeekFile): FullscreenGalleryVideoFragment {
            val fragment = FullscreenGalleryVideoFragment()
            fragment.arguments = fragment.getBundle(geekFile)
            return fragment
        }
    }
}
