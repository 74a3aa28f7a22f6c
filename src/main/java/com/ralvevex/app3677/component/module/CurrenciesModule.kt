/*
 * Supplies a single shared CurrenciesManager built on the app's SharedPreferences, so every
 * injection point works with the same instance.
 */
package com.ralvevex.app3677.component.module

import android.content.SharedPreferences

import com.ralvevex.app3677.model.tool.CurrenciesManager

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class CurrenciesModule {

    @Singleton
    @Provides
    internal fun provideCurrenciesManager(sharedPreferences: SharedPreferences)
            : CurrenciesManager {
        return CurrenciesManager(sharedPreferences)
    }
}
