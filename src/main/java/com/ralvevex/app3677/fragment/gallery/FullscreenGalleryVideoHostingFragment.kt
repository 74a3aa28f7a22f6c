/*
 * Shows a video from a hosting service inside a VideoHostingView. newInstance puts the link and
 * its ServerAttachmentType into the arguments bundle. onViewCreated reads both back and passes
 * them to setupWebView on the inflated view.
 */
package com.ralvevex.app3677.fragment.gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.file.ServerAttachmentType
import com.ralvevex.app3677.view.VideoHostingView

class FullscreenGalleryVideoHostingFragment: Fragment() {
    
    companion object {
        private val VIDEO_HOSTING_URL_EXTRA = "VIDEO_HOSTING_LINK_EXTRA"
        private val VIDEO_HOSTING_TYPE_EXTRA = "VIDEO_HOSTING_TYPE_EXTRA"
        
        @JvmStatic
        fun newInstance(youtubeLink: String, hostingType: ServerAttachmentType): FullscreenGalleryVideoHostingFragment {
            val instance = FullscreenGalleryVideoHostingFragment()
            val args = Bundle()
            args.putString(VIDEO_HOSTING_URL_EXTRA, youtubeLink)
            // The type is stored as a Serializable, so onViewCreated must cast it back to
            // ServerAttachmentType when it reads it.
            args.putSerializable(VIDEO_HOSTING_TYPE_EXTRA, hostingType)
            instance.arguments = args
            return instance
        }
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_fullscreen_web_view, container, false)
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Without arguments, setup is skipped and the view stays unconfigured; newInstance always
        // supplies both values.
        arguments?.let {
            view.findViewById<VideoHostingView>(R.id.videoHostingView).setupWebView(it.getString(VIDEO_HOSTING_URL_EXTRA),
                    it.getSerializable(VIDEO_HOSTING_TYPE_EXTRA) as ServerAttachmentType)
        }
    }
}
