/*
 * startMe carries the attachment's url and type as extras. It accepts any Context and adds no
 * transition options. On first creation, onCreate reads both extras back and sets
 * FullscreenGalleryVideoHostingFragment as the content view. After a recreation, the restored
 * fragment is used instead.
 */
package com.ralvevex.app3677.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ralvevex.app3677.activity.base.BaseActivity
import com.ralvevex.app3677.fragment.gallery.FullscreenGalleryVideoHostingFragment
import com.ralvevex.app3677.model.file.ServerAttachmentType
import com.ralvevex.app3677.model.serverattachment.ServerAttachment

/**
 * A YouTube or Youku video of a post, played in its web page over the whole screen.
 */
class FullscreenWebViewActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val url = intent.getStringExtra(URL_EXTRA) ?: ""
            // The as? cast turns a missing extra, or one of another type, into null instead of
            // throwing. In that case the type falls back to YOUTUBE.
            val type = intent.getSerializableExtra(TYPE_EXTRA) as? ServerAttachmentType ?: ServerAttachmentType.YOUTUBE
            supportFragmentManager.beginTransaction()
                    .replace(android.R.id.content, FullscreenGalleryVideoHostingFragment.newInstance(url, type), null)
                    .commit()
        }
    }

    companion object {
        private const val URL_EXTRA = "URL_EXTRA"
        private const val TYPE_EXTRA = "TYPE_EXTRA"

        fun startMe(context: Context, attachment: ServerAttachment) {
            val intent = Intent(context, FullscreenWebViewActivity::class.java)
            intent.putExtra(URL_EXTRA, attachment.url)
            intent.putExtra(TYPE_EXTRA, attachment.type)
            context.startActivity(intent)
        }
    }
}
