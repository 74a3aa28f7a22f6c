/*
 * Dagger module giving the component a single shared ProductCartManager, built with no arguments.
 */
package com.ralvevex.app3677.component.module

import com.ralvevex.app3677.model.tool.ProductCartManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class ProductCartManagerModule {

    @Provides
    @Singleton
    internal fun provideProductCartManager(): ProductCartManager {
        return ProductCartManager()
    }

}
