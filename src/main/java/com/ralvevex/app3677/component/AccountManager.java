package com.ralvevex.app3677.component;

import com.ralvevex.app3677.model.account.acountmodel.Account;

/**
 * The signed-in user's tokens and account. Callers read the checks both as properties
 * (isAccountExist) and as methods (isAccountExist()), which a Java interface allows.
 */
public interface AccountManager {

    void storeToken(String accessToken, String refreshToken);

    boolean isTokenExist();

    String restoreAccessToken();

    String restoreRefreshToken();

    void setAccountUserName(String firstName, String lastName);

    void setAccountEmail(String email);

    void setAccountPhoneNumber(String phoneNumber);

    void storeAccount(Account account);

    boolean isAccountExist();

    Account restoreAccount();

    void removeAccount();
}
