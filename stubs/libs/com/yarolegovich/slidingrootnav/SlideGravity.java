// Stand-in for SlidingRootNav's SlideGravity: the side the menu is on.
package com.yarolegovich.slidingrootnav;

public enum SlideGravity {
    LEFT, RIGHT
}
