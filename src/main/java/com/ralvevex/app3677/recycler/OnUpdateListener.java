/*
 * Single-method callback whose update takes no arguments and returns nothing.
 */
package com.ralvevex.app3677.recycler;

public interface OnUpdateListener {

    void update();
}
