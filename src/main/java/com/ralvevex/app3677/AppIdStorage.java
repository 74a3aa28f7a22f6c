package com.ralvevex.app3677;

/**
 * The app id that the backend calls and the app's screens are made for. Callers read it both as
 * properties (appId, isStored) and as methods (getAppId(), isStored()), which a Java interface
 * allows.
 */
public interface AppIdStorage {

    boolean isStored();

    int getAppId();

    void store(int appId);
}
