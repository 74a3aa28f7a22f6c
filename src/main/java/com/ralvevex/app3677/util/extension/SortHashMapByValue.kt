package com.ralvevex.app3677.util.extension

/**
 * The same entries in the order of their values, highest first, e.g. {image: 1, file: 3} gives
 * {file: 3, image: 1}.
 */
fun <K, V : Comparable<V>> sortHashMapByValue(map: HashMap<K, V>): HashMap<K, V> {
    val sorted = LinkedHashMap<K, V>()
    map.entries.sortedByDescending { it.value }.forEach { sorted[it.key] = it.value }
    return sorted
}
