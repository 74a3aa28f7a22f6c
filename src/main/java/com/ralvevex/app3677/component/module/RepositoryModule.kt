/*
 * Dagger module that supplies one shared instance of each network repository for the component.
 * Every provider pairs a repository with its matching API interface and the TokenErrorHandler
 * Dagger injects, so all repositories receive the same handler binding. Gallery is the only one
 * that also takes SharedPreferences. The API and handler bindings come from other modules, and
 * @Singleton means each constructor runs at most once per component.
 */
package com.ralvevex.app3677.component.module

import android.content.SharedPreferences
import com.ralvevex.app3677.component.network.TokenErrorHandler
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
import com.ralvevex.app3677.component.network.api.ShopApi
import com.ralvevex.app3677.component.network.repository.AddonRepository
import com.ralvevex.app3677.component.network.repository.AppConfigRepository
import com.ralvevex.app3677.component.network.repository.BookingRepository
import com.ralvevex.app3677.component.network.repository.ChatRepository
import com.ralvevex.app3677.component.network.repository.EventRepository
import com.ralvevex.app3677.component.network.repository.FeedRepository
import com.ralvevex.app3677.component.network.repository.FeedbackRepository
import com.ralvevex.app3677.component.network.repository.FileRepository
import com.ralvevex.app3677.component.network.repository.GalleryRepository
import com.ralvevex.app3677.component.network.repository.MyAccountRepository
import com.ralvevex.app3677.component.network.repository.ShopRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class RepositoryModule {

    /**
     * The argument order, API first and handler second, matches every provider here except the
     * gallery one, which adds preferences at the end.
     */
    @Provides
    @Singleton
    internal fun providesAddonRepository(api: AddonApi, tokenErrorHandler: TokenErrorHandler): AddonRepository {
        return AddonRepository(api, tokenErrorHandler)
    }

    @Provides
    @Singleton
    internal fun providesFeedRepository(api: FeedApi, tokenErrorHandler: TokenErrorHandler): FeedRepository {
        return FeedRepository(api, tokenErrorHandler)
    }

    /**
     * SharedPreferences is passed straight through to GalleryRepository; nothing in this module
     * reads or writes it.
     */
    @Provides
    @Singleton
    internal fun providesGalleryRepository(
            api: GalleryApi,
            tokenErrorHandler: TokenErrorHandler,
            sharedPreferences: SharedPreferences
    ): GalleryRepository {
        return GalleryRepository(api, tokenErrorHandler, sharedPreferences)
    }

    @Provides
    @Singleton
    internal fun providesShopRepository(api: ShopApi, tokenErrorHandler: TokenErrorHandler): ShopRepository {
        return ShopRepository(api, tokenErrorHandler)
    }

    @Provides
    @Singleton
    internal fun providesFileRepository(api: FileApi, tokenErrorHandler: TokenErrorHandler): FileRepository {
        return FileRepository(api, tokenErrorHandler)
    }

    @Provides
    @Singleton
    internal fun providesBookingRepository(api: BookingApi, tokenErrorHandler: TokenErrorHandler): BookingRepository {
        return BookingRepository(api, tokenErrorHandler)
    }

    /**
     * Because this is a singleton, the app config repository is shared with every class that
     * injects it, so any state it holds lives as long as the component.
     */
    @Provides
    @Singleton
    internal fun providesAppConfigRepository(api: AppConfigApi, tokenErrorHandler: TokenErrorHandler): AppConfigRepository {
        return AppConfigRepository(api, tokenErrorHandler)
    }

    @Provides
    @Singleton
    internal fun providesMyAccountRepository(api: MyAccountApi, tokenErrorHandler: TokenErrorHandler): MyAccountRepository {
        return MyAccountRepository(api, tokenErrorHandler)
    }

    /**
     * Dagger resolves providers by return type, so two providers returning the same repository
     * type in this component would clash.
     */
    @Provides
    @Singleton
    internal fun providesEventRepository(api: EventApi, tokenErrorHandler: TokenErrorHandler): EventRepository {
        return EventRepository(api, tokenErrorHandler)
    }

    @Provides
    @Singleton
    internal fun providesFeedbackRepository(api: FeedbackApi, tokenErrorHandler: TokenErrorHandler): FeedbackRepository {
        return FeedbackRepository(api, tokenErrorHandler)
    }

    /**
     * Each provider's parameter is named api, so Dagger matches it only by its declared interface
     * type, one distinct API class per repository.
     */
    @Provides
    @Singleton
    internal fun providesChatRepository(api: ChatApi, tokenErrorHandler: TokenErrorHandler): ChatRepository {
        return ChatRepository(api, tokenErrorHandler)
    }

}
