package com.ralvevex.app3677.view

import com.ralvevex.app3677.base.dialogfragment.BaseDialogFragment

/**
 * A dialog fragment whose window grows in when shown and shrinks away when dismissed.
 */
abstract class AnimatedDialogFragment : BaseDialogFragment() {

    override fun onStart() {
        super.onStart()
        dialog?.window?.setWindowAnimations(android.R.style.Animation_Dialog)
    }
}
