/*
 * Header names and the bearer prefix used by RestModule's request interceptors.
 */
@file:JvmName("RestModuleKt")

package com.ralvevex.app3677.component.module

internal const val AUTH_HEADER_NAME = "Authorization"

internal const val AUTH_PREFIX = "bearer "

internal const val APP_ID_HEADER_NAME = "appId"

internal const val VERSION_HEADER_NAME = "appVersion"
