package com.ralvevex.app3677.component.network

import retrofit2.HttpException

/**
 * A failed request as the subscribers receive it; code is the HTTP status when the server
 * answered.
 */
class RetrofitException(cause: Throwable) : RuntimeException(cause.message, cause) {

    val code: Int? = (cause as? HttpException)?.code()
}
