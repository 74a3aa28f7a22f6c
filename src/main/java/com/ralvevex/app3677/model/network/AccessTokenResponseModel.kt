/*
 * The access token and refresh token that the server sends back.
 */
package com.ralvevex.app3677.model.network

class AccessTokenResponseModel(val accessToken: String, val refreshToken: String)
