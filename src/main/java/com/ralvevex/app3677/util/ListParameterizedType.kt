package com.ralvevex.app3677.util

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * The type List<itemType>, for Gson to read a JSON array of that item type.
 */
class ListParameterizedType(private val itemType: Type) : ParameterizedType {

    override fun getRawType(): Type = List::class.java

    override fun getActualTypeArguments(): Array<Type> = arrayOf(itemType)

    override fun getOwnerType(): Type? = null
}
