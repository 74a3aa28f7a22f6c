package com.ralvevex.app3677.push

import android.app.Activity

import com.ralvevex.app3677.push.gcm.GcmPushServiceStarter

/**
 * Factory class used to instantiate push service starters.
 */
abstract class PushServiceStarter {

    abstract fun start(activity: Activity)

    companion object {
        @JvmStatic
        fun create(): PushServiceStarter {
            // Every call returns a new GCM starter.
            return GcmPushServiceStarter()
        }
    }
}
