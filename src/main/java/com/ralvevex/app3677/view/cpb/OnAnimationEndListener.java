package com.ralvevex.app3677.view.cpb;

/**
 * Package-private callback with a single no-argument method, fired once an animation finishes.
 */
interface OnAnimationEndListener {

    void onAnimationEnd();
}
