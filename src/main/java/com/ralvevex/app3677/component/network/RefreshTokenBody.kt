/*
 * The body of the token renewal call, holding the stored refresh token.
 */
package com.ralvevex.app3677.component.network

class RefreshTokenBody(val refreshToken: String)
