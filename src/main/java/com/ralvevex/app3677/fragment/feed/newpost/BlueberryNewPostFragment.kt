/*
 * Blueberry variant of the essential-style new-post screen. It supplies its own layout and Open
 * Graph preview view. It tints the send icon with the brand colour or with blueberry blue,
 * depending on whether the description is empty.
 */
package com.ralvevex.app3677.fragment.feed.newpost

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.feed.FeedModel
import com.ralvevex.app3677.util.extension.android.colorizeDrawable
import com.ralvevex.app3677.view.feed.BaseNewPostOgView
import com.ralvevex.app3677.view.feed.blueberry.BlueberryNewPostOgView

class BlueberryNewPostFragment : BaseEssentialStyleNewPostFragment() {

    override val layoutRes = R.layout.fragment_new_post_blueberry

    override fun getOgView(): BaseNewPostOgView = BlueberryNewPostOgView(context!!)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Super sets the grey send drawable first, so this brand-colour tint lands on that icon.
        super.onViewCreated(view, savedInstanceState)
        colorizeDrawable(sendImage.drawable, menuController.brandColor)
    }

    override fun initSendImageColor(desc: String) {
        // An empty desc keeps the brand colour, while any text, even a single space, switches the
        // icon to blueberry blue.
        val color = if (desc.isEmpty())
                menuController.brandColor
            else
                ContextCompat.getColor(context!!, R.color.blueberry_blue_color)
        colorizeDrawable(sendImage.drawable, color)
    }

    companion object {

        @JvmStatic fun newInstance(editingFeed: FeedModel?): BlueberryNewPostFragment {
            val fragment = BlueberryNewPostFragment()
            val arguments = Bundle()
            arguments.putParcelable(EDITING_FEED_EXTRA, editingFeed)
            fragment.arguments = arguments
            return fragment
        }
    }
}
