/*
 * Base view for one comment: it inflates the layout that a subclass passes in into a vertical
 * LinearLayout, and setData fills the avatar, name, date and text. The image downloader and menu
 * controller are supplied through separate setters. If the downloader is missing, setData skips
 * the avatar download. The menu controller is read only when the name or avatar of a client
 * comment is tapped. Subclasses that override setData must call super, as @CallSuper requires.
 */
package com.ralvevex.app3677.view.comment

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.component.network.ImageDownloader
import com.ralvevex.app3677.model.comment.commentmodel.CommentModel
import com.ralvevex.app3677.model.comment.commentmodel.isClient
import com.ralvevex.app3677.util.getFullSpaceDateTime
import com.ralvevex.app3677.util.extension.android.makeTextViewWithHyperlink
import com.ralvevex.app3677.util.extension.android.view

import de.hdodenhof.circleimageview.CircleImageView

@SuppressLint("ViewConstructor")
open class BaseCommentView(
    @LayoutRes val layoutId: Int,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Both stay null until their setters are called; the downloader is reached only through a safe
     * call.
     */
    private var imageDownloader: ImageDownloader? = null
    private var menuController: MenuController? = null

    protected val userLogoView: CircleImageView by view(R.id.user_logo)
    protected val userNameView: TextView by view(R.id.user_name)
    protected val dateView: TextView by view(R.id.date)
    protected val commentView: TextView by view(R.id.user_comment)

    init {
        orientation = VERTICAL
        View.inflate(context, layoutId, this)
    }

    fun setImageDownloader(imageDownloader: ImageDownloader) {
        this.imageDownloader = imageDownloader
    }

    fun setMenuView(menuController: MenuController) {
        this.menuController = menuController
    }

    @CallSuper
    open fun setData(model: CommentModel) {
        val imageSrc = model.commentOwner?.imageName
        // A null or empty image name shows the local user placeholder without going to the
        // network.
        if (imageSrc.isNullOrEmpty()) {
            userLogoView.setImageResource(R.drawable.placeholder_user_image)
        } else {
            imageDownloader?.downloadArtyGeekImage(
                userLogoView,
                model.commentOwner?.imageName,
                R.drawable.image_placeholder
            )
        }

        // The listener reads menuController and the owner id at click time, so both must be set
        // before the user taps.
        if (model.isClient()) {
            val openProfileListener = OnClickListener {
                menuController!!.navigationController.goProfile(model.commentOwner?.id!!)
            }
            userNameView.setOnClickListener(openProfileListener)
            userLogoView.setOnClickListener(openProfileListener)
        }

        // Falls back to the UNKNOWN string when either the owner or the owner's user name is null.
        userNameView.text = model.commentOwner?.userName ?: context.getText(R.string.UNKNOWN)

        dateView.text = model.createdOn.getFullSpaceDateTime()
        commentView.run {
            // The text is set before makeTextViewWithHyperlink runs, so that call works on this
            // comment's text.
            text = model.text
            makeTextViewWithHyperlink()
        }
    }
}
