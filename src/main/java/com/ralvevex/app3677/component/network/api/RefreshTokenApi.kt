/*
 * Exposes one POST that sends a RefreshTokenBody as the request body and yields a new
 * AccessTokenResponseModel to await.
 */
package com.ralvevex.app3677.component.network.api

import com.ralvevex.app3677.component.network.RefreshTokenBody
import com.ralvevex.app3677.model.network.AccessTokenResponseModel

import kotlinx.coroutines.Deferred

import retrofit2.http.Body
import retrofit2.http.POST

interface RefreshTokenApi {

    @POST("account/App/RefreshToken")
    fun refreshToken(@Body request: RefreshTokenBody): Deferred<AccessTokenResponseModel>
}
