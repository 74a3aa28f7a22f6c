/*
 * Shows a comment with a formatted creation date and a three-dot button that opens a custom popup
 * window with edit and delete buttons. setData fills the date through formatDate and
 * extractDateString, then attaches the button listener. Each popup button posts an event with the
 * bound model to the default EventBus and then dismisses the popup.
 */
package com.ralvevex.app3677.view.comment

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.comment.commentmodel.CommentModel
import com.ralvevex.app3677.model.eventbus.feed.CommentDeleteEvent
import com.ralvevex.app3677.model.eventbus.feed.CommentEditEvent
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.extension.android.view
import com.rd.utils.DensityUtils
import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTime

class VioletCommentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseCommentView(R.layout.item_comment_violet, context, attrs, defStyleAttr) {
    private val threeDotsMenuView: View by view(R.id.menuButton)

    override fun setData(model: CommentModel) {
        super.setData(model)
        // The formatted pattern is parsed as HTML, so any markup in the string resource styles the
        // parts of the date.
        dateView.text = Html.fromHtml(formatDate(model.createdOn))
        threeDotsMenuView.setOnClickListener {
            showPopupMenu(model)
        }
    }

    /**
     * Joda reads time as epoch milliseconds in the default time zone, and asShortText gives the
     * month name in the default locale.
     */
    private fun formatDate(time: Long): String {
        val dateTime = DateTime(time)
        val year = dateTime.year
        val month = dateTime.monthOfYear().asShortText
        val day = dateTime.dayOfMonth
        return extractDateString(year, month, day)
    }

    private fun extractDateString(year: Int, month: String, date: Int): String {
        // The arguments go in as an Int, a String and an Int, so the pattern's format specifiers
        // must accept them in that order unless they are numbered.
        return resources.getString(R.string.VIOLET_DREAMS_COMMENT_DATE_PATTERN, year, month, date)
    }

    fun setThreeDotsVisible(threeDotsVisible: Boolean) {
        setVisible(threeDotsMenuView, threeDotsVisible)
    }

    private fun showPopupMenu(model: CommentModel) {
        val contentView = LayoutInflater.from(threeDotsMenuView.context)
            .inflate(R.layout.comment_popup_menu_violet, null)
        // The final true makes the popup focusable, so the back key can dismiss it.
        val popup = PopupWindow(
            contentView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        contentView.findViewById<View>(R.id.editButton).setOnClickListener {
            EventBus.getDefault().post(CommentEditEvent(model))
            popup.dismiss()
        }
        contentView.findViewById<View>(R.id.deleteButton).setOnClickListener {
            EventBus.getDefault().post(CommentDeleteEvent(model))
            popup.dismiss()
        }
        // A negative offset of 56 dp lifts the popup so it overlaps the button instead of sitting
        // fully below it.
        val yOffset = DensityUtils.dpToPx(-56)
        popup.showAsDropDown(threeDotsMenuView, 0, yOffset)
    }
}
