/*
 * Callback interface with one no-argument method for reporting a granted permission.
 */
package com.ralvevex.app3677.util.permission;

public interface OnPermissionGrantedListener {
    void onPermissionGranted();
}
