/*
 * Opens a screen that shows a named PDF under a given title. start() packs both values into intent
 * extras, and onCreate reads them back and hosts a PdfViewFragment built from them in the
 * container view.
 */
package com.ralvevex.app3677.flow.about.policies

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.base.BaseActivity
import com.ralvevex.app3677.fragment.PdfViewFragment

class PoliciesActivity : BaseActivity() {

    companion object {
        private const val PDF_FILE_NAME_EXTRA = "PDF_FILE_NAME_EXTRA"
        private const val TITLE_EXTRA = "TITLE_EXTRA"

        fun start(context: Context, pdfFileName: String, title: String) {
            val intent = Intent(context, PoliciesActivity::class.java)
            intent.putExtra(PDF_FILE_NAME_EXTRA, pdfFileName)
            intent.putExtra(TITLE_EXTRA, title)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_policies_screen)

        // A missing extra becomes an empty string, and that empty value is still passed on to the
        // fragment.
        val pdfFileName = intent.getStringExtra(PDF_FILE_NAME_EXTRA) ?: ""
        val title = intent.getStringExtra(TITLE_EXTRA) ?: ""

        // replace() swaps out any fragment already in the container, and this commit is allowed
        // even after the activity's state has been saved.
        supportFragmentManager.beginTransaction()
                .replace(R.id.container, PdfViewFragment.newInstance(pdfFileName, title), PdfViewFragment.Companion.TAG)
                .commitAllowingStateLoss()
    }
}
