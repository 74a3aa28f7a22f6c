package com.ralvevex.app3677.view.substance

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvevex.app3677.R
import com.google.android.material.appbar.AppBarLayout
import de.hdodenhof.circleimageview.CircleImageView

/**
 * The header of the Substance profile and about screens: a round picture with a title and a
 * location under it. A collapsible header fades out as its app bar collapses.
 */
class SubstanceTitleLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val IMAGE_SIZE_DP = 88
        private const val TITLE_TEXT_SP = 20f
        private const val LOCATION_TEXT_SP = 14f
    }

    val imageView: ImageView = CircleImageView(context)
    private val titleView = TextView(context)
    private val locationView = TextView(context)
    private var isCollapsible = false
    private var actionDownY = 0f
    private var isToolbarExpanded = true
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    var title: String?
        get() = titleView.text?.toString()
        @JvmName("assignTitle") set(value) {
            titleView.text = value
        }

    var location: String?
        get() = locationView.text?.toString()
        @JvmName("assignLocation") set(value) {
            locationView.text = value
            locationView.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        val imageSize = (IMAGE_SIZE_DP * resources.displayMetrics.density).toInt()
        addView(imageView, LayoutParams(imageSize, imageSize))
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TITLE_TEXT_SP)
        titleView.gravity = Gravity.CENTER
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        locationView.setTextSize(TypedValue.COMPLEX_UNIT_SP, LOCATION_TEXT_SP)
        locationView.gravity = Gravity.CENTER
        locationView.visibility = View.GONE
        addView(locationView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setTitle(title: String?) {
        this.title = title
    }

    fun setLocation(location: String?) {
        this.location = location
    }

    fun setCollapsible(isCollapsible: Boolean) {
        this.isCollapsible = isCollapsible
        if (isCollapsible) findAppBar()?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBar, offset ->
            if (this.isCollapsible) {
                val range = appBar.totalScrollRange
                alpha = if (range == 0) 1f else 1f + offset.toFloat() / range
            }
        }) else alpha = 1f
    }

    /**
     * Where the finger went down, as the enclosing SubstanceToolbarLayout saw it.
     */
    fun setActionDownY(actionDownY: Float) {
        this.actionDownY = actionDownY
    }

    /**
     * Told by the enclosing SubstanceToolbarLayout whenever its app bar expands or fully collapses.
     */
    fun setToolbarExpanded(isExpanded: Boolean) {
        isToolbarExpanded = isExpanded
    }

    /**
     * On a collapsible header a drag up collapses the expanded app bar and a drag down expands the
     * collapsed one; anything else goes on as usual.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (isCollapsible && event.actionMasked == MotionEvent.ACTION_MOVE) {
            val dy = event.y - actionDownY
            val isDragUp = dy < -touchSlop && isToolbarExpanded
            val isDragDown = dy > touchSlop && !isToolbarExpanded
            if (isDragUp || isDragDown) {
                findAppBar()?.setExpanded(isDragDown)
                return true
            }
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * The app bar around this header, or the one of the SubstanceToolbarLayout that holds it.
     */
    private fun findAppBar(): AppBarLayout? {
        var current = parent
        while (current != null) {
            if (current is AppBarLayout) return current
            if (current is SubstanceToolbarLayout) return current.findViewById(R.id.app_bar_layout)
            current = current.parent
        }
        return null
    }
}
