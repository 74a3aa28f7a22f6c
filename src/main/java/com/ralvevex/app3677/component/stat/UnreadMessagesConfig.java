package com.ralvevex.app3677.component.stat;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The conversations that hold unread chat messages; the counter is their number. Callers read it
 * both as a property (unreadCounter) and as a method (getUnreadCounter()).
 */
public class UnreadMessagesConfig {

    private static final String UNREAD_CHATS_PREF = "com.ralvevex.app3677::UNREAD_CHATS_PREF";

    private final SharedPreferences sharedPreferences;

    public UnreadMessagesConfig(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public int getUnreadCounter() {
        return restoreUnreadChats().size();
    }

    public void increaseCounter(String conversationId) {
        Set<String> unreadChats = restoreUnreadChats();
        unreadChats.add(conversationId);
        storeUnreadChats(unreadChats);
    }

    public void removeUnreadChat(String conversationId) {
        Set<String> unreadChats = restoreUnreadChats();
        unreadChats.remove(conversationId);
        storeUnreadChats(unreadChats);
    }

    public void clearUnreadCounter() {
        sharedPreferences.edit().remove(UNREAD_CHATS_PREF).apply();
    }

    // A copy, because the set that SharedPreferences returns must not be modified.
    private Set<String> restoreUnreadChats() {
        return new HashSet<>(sharedPreferences.getStringSet(UNREAD_CHATS_PREF, new HashSet<String>()));
    }

    private void storeUnreadChats(Set<String> unreadChats) {
        sharedPreferences.edit().putStringSet(UNREAD_CHATS_PREF, unreadChats).apply();
    }
}
