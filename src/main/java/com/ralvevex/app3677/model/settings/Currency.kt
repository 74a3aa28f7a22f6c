/*
 * A currency by id, with its code and its native symbol.
 */
package com.ralvevex.app3677.model.settings

class Currency(val id: Int, val code: String, val symbolNative: String)
