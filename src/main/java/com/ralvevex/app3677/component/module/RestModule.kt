/*
 * Builds the app's shared networking stack for Dagger. A 10 MiB disk cache feeds one OkHttpClient,
 * which backs both Retrofit (with the shared Gson) and Picasso, so API calls and image loads share
 * the cache, timeouts and interceptors. For requests whose URL starts with the API base URL, the
 * interceptors add the bearer token when one is stored, the app id and an app version header. A
 * 401 reply to such a request is announced on the default EventBus. Every provider is a singleton,
 * and ImageDownloader wraps Picasso with fixed load options per method.
 */
package com.ralvevex.app3677.component.module

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.ralvevex.app3677.AppIdStorage
import com.ralvevex.app3677.Configuration
import com.ralvevex.app3677.component.AccountManager
import com.ralvevex.app3677.component.network.ImageDownloader
import com.ralvevex.app3677.model.eventbus.UnauthorizedReceivedEvent
import com.ralvevex.app3677.util.gson.LocalDateTimeSerializer
import com.ralvevex.app3677.util.gson.LocalTimeSerializer
import com.ralvevex.app3677.util.imageUrl
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.jakewharton.picasso.OkHttp3Downloader
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import dagger.Module
import dagger.Provides
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

@Module
class RestModule {

    @Provides
    @Singleton
    internal fun provideOkHttpCache(application: Application): Cache {
        val cacheDirectory = application.cacheDir
        // 10 * 1024 * 1024 = 10,485,760 bytes; once the entries pass this size, OkHttp evicts the
        // least recently used responses.
        val cacheSizeLimit = 10 * 1024 * 1024

        return Cache(cacheDirectory, cacheSizeLimit.toLong())
    }

    @Provides
    @Singleton
    internal fun provideGson(): Gson {
        val builder = GsonBuilder()

        // These adapters are registered for the exact Joda classes, so fields of those types go
        // through the custom serializers instead of Gson's reflective field-by-field handling.
        builder.registerTypeAdapter(LocalDateTime::class.java, LocalDateTimeSerializer())
        builder.registerTypeAdapter(LocalTime::class.java, LocalTimeSerializer())
        // Maps property names to snake_case JSON keys; for example, a field accessToken is read
        // from and written as access_token.
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        return builder.create()
    }

    @Provides
    @Singleton
    internal fun provideOkHttpClient(accountManager: AccountManager, appIdStorage: AppIdStorage, cache: Cache): OkHttpClient {
        val builder = OkHttpClient.Builder()
        // Application interceptors run in the order they are added. This one's chain.proceed hands
        // the request to the version-header interceptor below and then to the network layer, and
        // it sees the final response after both.
        builder.addInterceptor(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                if (chain.isGeekApsApiCall()) {
                    val requestBuilder = chain.request().newBuilder()
                    when {
                        // The Authorization header is added only when a token is stored; otherwise
                        // the request goes out with just the app id and version headers.
                        accountManager.isTokenExist() -> {
                            Timber.d("from account")
                            requestBuilder.addHeader(AUTH_HEADER_NAME, "$AUTH_PREFIX ${accountManager.restoreAccessToken()}")
                        }
                    }
                    // Added to every matching request, with or without a token, as the value's
                    // toString form.
                    requestBuilder.addHeader(APP_ID_HEADER_NAME, appIdStorage.getAppId().toString())

                    val request = requestBuilder.build()
                    val response = chain.proceed(request)
                    // A 401 neither stops nor retries the call. The response still goes back to
                    // the caller, and the event only tells subscribers of the default EventBus
                    // that the server answered 401.
                    if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        Timber.d("Unauthorized request: ${request.url()}")
                        EventBus.getDefault().post(UnauthorizedReceivedEvent())
                    }
                    return response
                }
                // Requests to any other URL, such as Picasso downloads outside the API base URL,
                // pass through with no headers added.
                return chain.proceed(chain.request())
            }
        })

        builder.addInterceptor(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                if (chain.isGeekApsApiCall()) {
                    val requestBuilder = chain.request().newBuilder()
                    // Runs after the auth interceptor, so the request it receives already carries
                    // the auth and app id headers.
                    requestBuilder.addHeader(VERSION_HEADER_NAME, "5.0.2")
                    val request = requestBuilder.build()

                    return chain.proceed(request)
                }
                return chain.proceed(chain.request())
            }
        })

        // A request that fails while it is being sent (an upload whose file can't be read) leaves
        // its start in the connection's buffer, and OkHttp would still reuse the connection, so
        // that each later request got the answer of the one before: the connection is closed.
        builder.addNetworkInterceptor(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response = try {
                chain.proceed(chain.request())
            } catch (e: IOException) {
                // The IOException is rethrown after the close, so the failing call still fails for
                // its caller. The safe calls skip the close when no connection or socket is
                // present.
                chain.connection()?.socket()?.close()
                throw e
            }
        })

        // The same limit applies separately to connecting, reading and writing, and Picasso's
        // downloads inherit it through this client.
        builder.connectTimeout(Configuration.TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(Configuration.TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(Configuration.TIMEOUT_SECONDS, TimeUnit.SECONDS)

        // Because Retrofit and Picasso are both built from this client, they share this one HTTP
        // cache.
        return builder.cache(cache).build()
    }

    // Only requests to the app's own API get the auth, app id and version headers
    private fun Interceptor.Chain.isGeekApsApiCall(): Boolean {
        // A plain string prefix match on the full URL, so scheme, host and path must match the
        // configured API URL exactly. Both application interceptors call it, so it runs and logs
        // twice per request.
        with(request().url().toString()) {
            val isGeekApsCall = startsWith(Configuration.SERVER_API_URL)
            Timber.d("isGeekApsApiCall = $isGeekApsCall")
            return isGeekApsCall
        }
    }

    @Provides
    @Singleton
    internal fun provideRetrofit(gson: Gson, okHttpClient: OkHttpClient): Retrofit {
        // Bodies are converted with the shared Gson, the coroutine adapter lets API methods return
        // Deferred results, and relative endpoint paths are resolved against the API URL.
        return Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .baseUrl(Configuration.SERVER_API_URL)
            .client(okHttpClient)
            .build()
    }

    @Provides
    @Singleton
    internal fun providePicasso(context: Context, okHttpClient: OkHttpClient): Picasso {
        // Picasso downloads through the injected OkHttpClient, so image requests use the shared
        // cache, timeouts and interceptors rather than a client of Picasso's own.
        val picassoDownloader = OkHttp3Downloader(okHttpClient)
        return Picasso.Builder(context).downloader(picassoDownloader).build()
    }

    @Provides
    @Singleton
    internal fun provideImageDownloader(picasso: Picasso): ImageDownloader {
        // Each method starts one Picasso request. Most resolve an image name through imageUrl;
        // downloadSimpleImage takes a full URL, and one overload loads a local file.
        return object : ImageDownloader {

            /**
             * fit() waits until the ImageView is measured and scales to its size, centerCrop fills
             * the view and trims the overflow, and noFade skips the fade-in.
             */
            override fun downloadArtyGeekCenterCropImageWithCenterInsidePlaceholder(imageName: String?, placeholderId: Int, target: ImageView) {
                picasso.load(imageUrl(imageName))
                    .placeholder(placeholderId)
                    .fit()
                    .centerCrop()
                    .noFade()
                    .into(target)
            }

            override fun downloadArtyGeekDrawable(imageName: String?, callback: (Drawable) -> Unit) {
                picasso.load(imageUrl(imageName))
                    .into(object : Target {
                        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
                        override fun onBitmapFailed(errorDrawable: Drawable?) {}
                        // The callback runs only on success; a failed load never calls it, and the
                        // prepare and failure hooks do nothing.
                        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                            callback(BitmapDrawable(bitmap))
                        }
                    })
            }

            override fun downloadSimpleImage(simpleImageUrl: String?, placeholderId: Int, target: ImageView) {
                // The URL is used as given, with no imageUrl mapping and no fit or crop, so the
                // ImageView's own scale type decides how the image is shown.
                picasso.load(simpleImageUrl)
                    .placeholder(placeholderId)
                    .into(target)
            }

            /**
             * Loads from a local File, so neither the network nor the interceptors are involved.
             */
            override fun downloadArtyGeekImage(localImage: File, placeholderId: Int, target: ImageView) {
                picasso.load(localImage).placeholder(placeholderId).into(target)
            }

            override fun downloadArtyGeekImage(
                target: ImageView,
                imageName: String?,
                @DrawableRes placeholderId: Int?,
                @DrawableRes errorResId: Int?,
                onLoadFinishedListener: ((isSuccess: Boolean) -> Unit)?
            ) {
                // A null name becomes a single space, so imageUrl always receives a non-null
                // string.
                picasso.load(imageUrl(imageName ?: " ")).apply {
                    // With no placeholder id, noPlaceholder() keeps whatever the ImageView showed
                    // until the image arrives. The error drawable is set only when an id is given.
                    placeholderId?.let { placeholder(it) } ?: noPlaceholder()
                    errorResId?.let { this.error(it) }
                    // With a listener, Picasso's Callback maps onSuccess to true and onError to
                    // false; without one, the load goes through the plain into(target).
                    onLoadFinishedListener?.let { listener ->
                        into(target, object : Callback {
                            override fun onSuccess() {
                                listener(true)
                            }

                            override fun onError() {
                                listener(false)
                            }
                        })
                    } ?: into(target)
                }
            }

            /**
             * resize sets target pixel bounds, and centerInside scales the image to fit within
             * them while keeping its aspect ratio; for example, a 400x200 image sized to 100x100
             * becomes 100x50.
             */
            override fun downloadResizedArtyGeekImage(imageName: String?, placeholderId: Int, targetWidth: Int, targetHeight: Int, target: ImageView) {
                picasso.load(imageUrl(imageName))
                    .placeholder(placeholderId)
                    .resize(targetWidth, targetHeight)
                    .centerInside()
                    .into(target)
            }

            override fun prefetchArtyGeekImage(imageName: String?) {
                picasso.load(imageUrl(imageName)).apply {
                    // fetch() downloads the image into the cache without any target, so a later
                    // load of the same name can be served from the cache.
                    fetch()
                }
            }
        }
    }
}
