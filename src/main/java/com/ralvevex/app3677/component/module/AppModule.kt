/*
 * Hands the Application given at construction to the graph as both Application and its application
 * Context. Context requests therefore resolve to the application-wide context rather than to any
 * activity.
 */
package com.ralvevex.app3677.component.module

import android.app.Application
import android.content.Context

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class AppModule(private val application: Application) {

    @Provides
    @Singleton
    internal fun providesApplication(): Application {
        return application
    }

    @Provides
    @Singleton
    internal fun providesApplicationContext(): Context {
        return application.applicationContext
    }
}
