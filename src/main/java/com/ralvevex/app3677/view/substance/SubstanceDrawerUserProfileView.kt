/*
 * Lays out a horizontal row with a round 56 dp avatar and a 16 sp name. It turns dp into pixels
 * with the display density. setUserAccount picks a name from the account and loads its picture
 * through the MenuController's image downloader. setNoUserAccount shows the log-in prompt with the
 * placeholder picture. setMenuController has to come before setUserAccount, or the placeholder is
 * shown instead of the account's picture.
 */
package com.ralvevex.app3677.view.substance

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.account.acountmodel.Account
import com.ralvevex.app3677.model.account.acountmodel.userName
import de.hdodenhof.circleimageview.CircleImageView

/**
 * The header of the Substance drawer: the signed-in user's picture and name, or an invitation to
 * log in for a guest.
 */
class SubstanceDrawerUserProfileView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val AVATAR_SIZE_DP = 56
        private const val NAME_TEXT_SP = 16f
        private const val NAME_MARGIN_DP = 12
    }

    private val avatarView: ImageView = CircleImageView(context)
    private val nameView = TextView(context)
    /**
     * Stays null until setMenuController is called; setUserAccount reads it on each call.
     */
    private var menuController: MenuController? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val density = resources.displayMetrics.density
        // Density turns dp into pixels: at density 2.0 the avatar is 112 px square, and toInt
        // drops any fraction.
        val avatarSize = (AVATAR_SIZE_DP * density).toInt()
        addView(avatarView, LayoutParams(avatarSize, avatarSize))
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, NAME_TEXT_SP)
        addView(nameView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            marginStart = (NAME_MARGIN_DP * density).toInt()
        })
    }

    fun setMenuController(menuController: MenuController) {
        this.menuController = menuController
    }

    fun setUserAccount(account: Account) {
        // Uses the first non-null of user name, email and the UNKNOWN string.
        nameView.text = account.userName() ?: account.email ?: context.getString(R.string.UNKNOWN)
        // When menuController or its imageDownloader is null, the chain yields null and the elvis
        // branch sets the placeholder directly.
        menuController?.imageDownloader?.downloadArtyGeekImage(avatarView, account.imageName,
            R.drawable.placeholder_user_image, R.drawable.placeholder_user_image)
            ?: avatarView.setImageResource(R.drawable.placeholder_user_image)
    }

    fun setNoUserAccount() {
        nameView.text = context.getString(R.string.LOG_IN_TO_YOUR_ACCOUNT)
        avatarView.setImageResource(R.drawable.placeholder_user_image)
    }
}
