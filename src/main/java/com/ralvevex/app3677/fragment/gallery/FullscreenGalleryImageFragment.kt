/*
 * Shows one gallery image in a zoomable TouchImageView, loaded from a link passed in through the
 * fragment arguments. newInstance stores the link in the arguments, and onCreate reads it back.
 * onViewCreated then hands the link and the view to the image downloader, which comes from the
 * host activity cast to BaseContract in onAttach. When the fragment stops being visible to the
 * user, the image's zoom is reset.
 */
package com.ralvevex.app3677.fragment.gallery

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.base.BaseContract
import com.ralvevex.app3677.util.extension.android.castActivity
import com.ralvevex.app3677.view.TouchImageView

import timber.log.Timber

class FullscreenGalleryImageFragment: Fragment() {
    
    companion object {
        private val IMAGE_LINK_EXTRA = "IMAGE_LINK_EXTRA"
        
        @JvmStatic
        fun newInstance(imageLink: String): FullscreenGalleryImageFragment {
            val instance = FullscreenGalleryImageFragment()
            val args = Bundle()
            args.putString(IMAGE_LINK_EXTRA, imageLink)
            instance.arguments = args
            return instance
        }
    }
    
    private lateinit var baseContract: BaseContract
    private lateinit var imageLink: String
    
    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        // onViewCreated reads imageDownloader from this field, and the fragment lifecycle attaches
        // before it creates the view, so the field is set by then.
        baseContract = context.castActivity(BaseContract::class.java)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the argument is missing, the link becomes an empty string, so this lateinit field
        // is set on every path before onViewCreated uses it.
        imageLink = arguments?.getString(IMAGE_LINK_EXTRA)?:""
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fullscreen_image_item, container, false)
    }
    
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The pager may call this before the view exists
        Timber.d("setUserVisibleHint, isVisibleToUser $isVisibleToUser, touchImage ${view?.findViewById<TouchImageView>(R.id.touchImage)}")
        if (!isVisibleToUser) {
            // Resetting on hide means a user who pages back sees the image at its default zoom;
            // when there is no view, the null check skips the reset.
            view?.findViewById<TouchImageView>(R.id.touchImage)?.resetZoom()
        }
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        val imageDownloader = baseContract.imageDownloader
        imageDownloader.downloadArtyGeekImage(requireView().findViewById(R.id.touchImage), imageLink, R.drawable.image_placeholder_black)
    }
}
