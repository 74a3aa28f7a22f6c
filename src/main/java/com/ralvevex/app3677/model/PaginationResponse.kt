package com.ralvevex.app3677.model

/**
 * One page of a list; isLast tells that no page follows. Callers read the items as data or
 * through getData().
 */
class PaginationResponse<T>(
        @get:JvmName("data")
        val data: List<T>,
        val isLast: Boolean
) {

    fun getData(): List<T> = data
}
