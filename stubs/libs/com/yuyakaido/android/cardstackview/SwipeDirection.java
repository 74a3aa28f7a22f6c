// Stand-in for CardStackView 1.x's SwipeDirection.
package com.yuyakaido.android.cardstackview;

public enum SwipeDirection {
    Left, Right, Top, Bottom
}
