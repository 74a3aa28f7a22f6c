/*
 * Builds a 20-character id, drawing each character independently from 26 lowercase letters and 10
 * digits.
 */
package com.ralvevex.app3677.util

import java.util.Random

private const val ID_LENGTH = 20
private const val ID_ALPHABET = "abcdefghijklmnopqrstuvwxyz1234567890"

fun generateChatRandomId(): String {
    val randomHash = StringBuilder()
    val rnd = Random()
    for (i in 0 until ID_LENGTH) {
        randomHash.append(ID_ALPHABET[rnd.nextInt(ID_ALPHABET.length)])
    }
    return randomHash.toString()
}
