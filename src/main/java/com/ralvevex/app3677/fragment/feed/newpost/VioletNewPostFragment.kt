/*
 * Violet-styled screen for writing or editing a feed post, built on the shared essential-style
 * new-post base. After the base view setup it tints the send icon grey and shows the restored
 * account's user name, or a fallback string if no account is restored. The send icon then switches
 * between grey and green through initSendImageColor. Instances come from newInstance, which puts
 * the post being edited, or null, into the fragment arguments.
 */
package com.ralvevex.app3677.fragment.feed.newpost

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.account.acountmodel.userName
import com.ralvevex.app3677.model.feed.FeedModel
import com.ralvevex.app3677.util.extension.android.colorizeDrawable
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.view.feed.BaseNewPostOgView
import com.ralvevex.app3677.view.feed.violet.VioletNewPostOgView

class VioletNewPostFragment : BaseEssentialStyleNewPostFragment() {

    private val userNameView: TextView by view(R.id.userName)

    override val layoutRes: Int = R.layout.fragment_new_post_violet

    /**
     * Supplies the violet Og view to the base class; context!! throws if the fragment has no
     * context at that moment.
     */
    override fun getOgView(): BaseNewPostOgView = VioletNewPostOgView(context!!)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts the send icon grey, the same colour initSendImageColor gives an empty
        // description.
        colorizeDrawable(sendImage.drawable, ContextCompat.getColor(context!!, R.color.violet_grey))

        val accountModel = menuController.accountManager.restoreAccount()
        // A null account or a null userName both fall back to the UNKNOWN string.
        val userName = accountModel?.userName() ?: getString(R.string.UNKNOWN)
        userNameView.text = userName
    }

    /**
     * An empty desc gives violet_grey and any other value gives violet_green, so "" is grey and
     * "a" is green.
     */
    override fun initSendImageColor(desc: String) {
        val initColor = if (desc.isEmpty()) {
            ContextCompat.getColor(context!!, R.color.violet_grey)
        } else {
            ContextCompat.getColor(context!!, R.color.violet_green)
        }
        colorizeDrawable(sendImage.drawable, initColor)
    }

    companion object {

        @JvmStatic
        fun newInstance(editingFeed: FeedModel?): VioletNewPostFragment {
            return VioletNewPostFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(EDITING_FEED_EXTRA, editingFeed)
                }
            }
        }
    }
}
