/*
 * Callback interface with one no-argument method for reporting a denied permission.
 */
package com.ralvevex.app3677.util.permission;

public interface OnPermissionDeniedListener {
    void onPermissionDenied();
}
