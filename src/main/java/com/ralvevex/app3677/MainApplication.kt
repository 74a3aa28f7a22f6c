package com.ralvevex.app3677

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import com.ralvevex.app3677.component.DaggerInjector
import com.ralvevex.app3677.component.Injector
import com.ralvevex.app3677.component.module.AppModule
import io.realm.Realm
import timber.log.Timber

/**
 * Builds the one Dagger graph that every activity and service is injected from, and keeps the
 * resumed activity for the helpers that show popups over it.
 */
class MainApplication : Application() {

    var injector: Injector? = null
        private set

    var currentActivity: AppCompatActivity? = null

    override fun onCreate() {
        super.onCreate()
        // The forest is static, so a second Application in the same process (tests) plants no
        // second tree.
        if (Timber.treeCount() == 0) {
            Timber.plant(Timber.DebugTree())
        }
        Realm.init(this)
        // Every module but AppModule gets its default instance in build().
        injector = DaggerInjector.builder()
                .appModule(AppModule(this))
                .build()
    }
}
