/*
 * Substance-styled variant of BaseNewPostFragment: it supplies the layout, a two-column attachment
 * grid, the kind of Open Graph preview view and the substance toolbar. newInstance stores the feed
 * being edited in the arguments, which may be null.
 */
package com.ralvevex.app3677.fragment.feed.newpost

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.feed.FeedModel
import com.ralvevex.app3677.util.initSubstanceToolbar
import com.ralvevex.app3677.view.feed.BaseNewPostOgView
import com.ralvevex.app3677.view.feed.substance.SubstanceNewPostPostOgView
import com.ralvevex.app3677.view.substance.SubstanceToolbarLayout
import timber.log.Timber

class SubstanceNewPostFragment : BaseNewPostFragment() {

    override val layoutRes: Int = R.layout.fragment_new_post_substance

    override fun createLayoutManager(): GridLayoutManager = GridLayoutManager(context, ATTACHMENT_COLUMN_COUNT)

    override fun getOgView(): BaseNewPostOgView {
        // Each call builds a new view; context!! throws if the fragment is not attached.
        return SubstanceNewPostPostOgView(context!!)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Timber.tag(TAG).v("onViewCreated")
        // The send icon and toolbar are customized before super.onViewCreated runs the base setup.
        sendImage.setImageResource(R.drawable.ic_feed_post_substance)
        initSubstanceToolbar(menuController, requireView().findViewById(R.id.substanceToolbar), toolbar)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setToolbarTitle(title: String) {
        // The title goes to the substance toolbar layout looked up in the fragment's view, so it
        // needs a created view.
        requireView().findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar).setTitle(title)
    }

    companion object {

        val TAG = SubstanceNewPostFragment::class.java.simpleName

        private const val ATTACHMENT_COLUMN_COUNT = 2

        @JvmStatic
        fun newInstance(editingFeed: FeedModel?): SubstanceNewPostFragment {
            val fragment = SubstanceNewPostFragment()
            val args = Bundle()
            // A null editingFeed is stored as-is under EDITING_FEED_EXTRA.
            args.putParcelable(EDITING_FEED_EXTRA, editingFeed)
            fragment.arguments = args
            return fragment
        }
    }
}
