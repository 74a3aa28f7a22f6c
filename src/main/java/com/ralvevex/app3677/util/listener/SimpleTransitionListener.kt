/*
 * Implements all five Transition.TransitionListener callbacks as no-ops, so subclasses override
 * only the ones they need.
 */
package com.ralvevex.app3677.util.listener

import android.annotation.TargetApi
import android.os.Build
import android.transition.Transition

/**
 * TargetApi only silences lint for this API level and adds no runtime check, so callers must run
 * on KitKat or later.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
open class SimpleTransitionListener : Transition.TransitionListener {

    override fun onTransitionStart(transition: Transition) {}

    override fun onTransitionEnd(transition: Transition) {}

    override fun onTransitionCancel(transition: Transition) {}

    override fun onTransitionPause(transition: Transition) {}

    override fun onTransitionResume(transition: Transition) {}
}
