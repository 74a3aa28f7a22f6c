/*
 * Four background kinds: SINGLE, TOP, MIDDLE and BOTTOM.
 */
package com.ralvevex.app3677.fragment.chat.room

enum class BackgroundType {
    SINGLE, TOP, MIDDLE, BOTTOM
}
