/*
 * Names the side of WaveBackgroundView that takes the wave bend.
 */
package com.ralvevex.app3677.view.animation

enum class BendDirection {
    START, END
}
