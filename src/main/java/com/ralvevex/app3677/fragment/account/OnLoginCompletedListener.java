/*
 * Callback telling the listener that the login flow has finished.
 */
package com.ralvevex.app3677.fragment.account;

public interface OnLoginCompletedListener {

    void onLoginCompleted();
}
