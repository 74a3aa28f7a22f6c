/*
 * Turns each Retrofit API interface into a singleton implementation with retrofit.create. All come
 * from the one Retrofit built in RestModule, so every API shares its base URL, Gson conversion,
 * coroutine adapter and OkHttpClient with its interceptors. All twelve providers follow the same
 * pattern and add no configuration of their own. A new API interface needs one more provider of
 * this form before it can be injected.
 */
package com.ralvevex.app3677.component.module

import com.ralvevex.app3677.component.network.api.AddonApi
import com.ralvevex.app3677.component.network.api.AppConfigApi
import com.ralvevex.app3677.component.network.api.BookingApi
import com.ralvevex.app3677.component.network.api.ChatApi
import com.ralvevex.app3677.component.network.api.EventApi
import com.ralvevex.app3677.component.network.api.FeedApi
import com.ralvevex.app3677.component.network.api.FeedbackApi
import com.ralvevex.app3677.component.network.api.FileApi
import com.ralvevex.app3677.component.network.api.GalleryApi
import com.ralvevex.app3677.component.network.api.MyAccountApi
import com.ralvevex.app3677.component.network.api.RefreshTokenApi
import com.ralvevex.app3677.component.network.api.ShopApi
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
class ServerApiModule {

    @Provides
    @Singleton
    internal fun providesFeedApi(retrofit: Retrofit): FeedApi {
        // retrofit.create returns a proxy that turns each annotated interface method into an HTTP
        // call. By default, errors in a method's declaration surface when that method is first
        // called, not here.
        return retrofit.create(FeedApi::class.java)
    }

    @Provides
    @Singleton
    internal fun providesAddonApi(retrofit: Retrofit): AddonApi {
        return retrofit.create(AddonApi::class.java)
    }

    @Provides
    @Singleton
    internal fun providesAppConfigApi(retrofit: Retrofit): AppConfigApi {
        return retrofit.create(AppConfigApi::class.java)
    }

    @Provides
    @Singleton
    internal fun providesBookingApi(retrofit: Retrofit): BookingApi {
        return retrofit.create(BookingApi::class.java)
    }

    @Provides
    @Singleton
    internal fun providesChatApi(retrofit: Retrofit): ChatApi {
        return retrofit.create(ChatApi::class.java)
    }

    @Provides
    @Singleton
    internal fun providesEventApi(retrofit: Retrofit): EventApi {
        return retrofit.create(EventApi::class.java)
    }

    @Provides
    @Singleton
    internal fun providesFeedbackApi(retrofit: Retrofit): FeedbackApi {
        return retrofit.create(FeedbackApi::class.java)
    }

    @Provides
    @Singleton
    internal fun providesFileApi(retrofit: Retrofit): FileApi {
        return retrofit.create(FileApi::class.java)
    }

    @Provides
    @Singleton
    internal fun providesGalleryApi(retrofit: Retrofit): GalleryApi {
        return retrofit.create(GalleryApi::class.java)
    }

    @Provides
    @Singleton
    internal fun providesMyAccountApi(retrofit: Retrofit): MyAccountApi {
        return retrofit.create(MyAccountApi::class.java)
    }

    @Provides
    @Singleton
    internal fun providesShopApi(retrofit: Retrofit): ShopApi {
        return retrofit.create(ShopApi::class.java)
    }

    @Provides
    @Singleton
    internal fun providesRefreshTokenApi(retrofit: Retrofit): RefreshTokenApi {
        // Uses the same client as the other APIs, so its calls pass the same interceptors and
        // carry the current Authorization header whenever a token is stored and the URL matches
        // the API prefix.
        return retrofit.create(RefreshTokenApi::class.java)
    }
}
