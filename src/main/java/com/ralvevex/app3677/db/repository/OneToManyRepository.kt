/*
 * Declares a closeable repository that keeps several values under one key and lists them per key.
 */
package com.ralvevex.app3677.db.repository

import java.io.Closeable

interface OneToManyRepository<K, V> : Closeable {

    fun add(id: K, objectToAdd: V)

    fun update(oldObject: V)

    fun remove(removeId: V)

    fun toValuesList(id: K): List<V>
}
