/*
 * Callback that receives a single request string through makeRequest.
 */
package com.ralvevex.app3677.fragment.account.usernamephonesetter;

public interface MakeRequestCallback {

    void makeRequest(String request);
}
