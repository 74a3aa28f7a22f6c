package com.ralvevex.app3677.fragment.about.aboutus

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import timber.log.Timber

/**
 * The business terms link of the about screen: opens the business's terms PDF, titled as the link.
 */
class BaseAboutUsFragmentOnViewCreatedListener(
    private val menuController: MenuController,
    private val fragment: Fragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        Timber.d("onBusinessTermsClicked")
        val fileName = menuController.appConfigStorage.termsOfUse.fileName
        if (fileName.isNullOrEmpty()) return
        val title = (view as? TextView)?.text?.toString()
            ?: fragment.getString(R.string.BUSINESS_TERMS_OF_USE)
        menuController.navigationController.goPdfView(fileName, title)
    }
}
