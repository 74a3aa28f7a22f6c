/*
 * Lets login screens ask their host to switch between login flows.
 */
package com.ralvevex.app3677.fragment.account;

public interface LoginNavigationController {

    void goForgetPassword();

    void goLogin();

    void goSignIn();

    void goSocialLogin(String param);
}
