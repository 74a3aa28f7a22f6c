/*
 * Builds its only view in code: a centred TextView with the stopped-app message, padded on all
 * sides by 32 dp converted to pixels for this screen's density.
 */
package com.ralvevex.app3677.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ralvevex.app3677.R
import com.ralvevex.app3677.util.dp2px
import timber.log.Timber

/**
 * Shown instead of the app when the server has stopped it. It replaces every open screen, so back
 * leaves the app.
 */
class BlockScreenActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        val padding = dp2px(resources, TEXT_PADDING_DP)
        setContentView(TextView(this).apply {
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            setText(R.string.APPLICATION_IS_STOPPED)
        })
    }

    companion object {
        private const val TEXT_PADDING_DP = 32f

        fun start(context: Context) {
            val intent = Intent(context, BlockScreenActivity::class.java)
            // NEW_TASK allows start to be called from a context that is not an activity, such as a
            // service or the application. CLEAR_TASK, used with it, removes the screens already in
            // the task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)
        }
    }
}
