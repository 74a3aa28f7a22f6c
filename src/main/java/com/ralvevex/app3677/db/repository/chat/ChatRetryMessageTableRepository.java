/*
 * Keeps chat messages that are waiting to be retried in Realm, grouped by conversation id, with
 * one RChatRetryMessageTable per conversation holding a list of stored messages. add runs one
 * write transaction: it looks up the conversation's table, creates it if it is absent, and appends
 * the converted message. toValuesList converts the stored list back into ChatMessage objects, and
 * remove deletes stored messages matched on randomId. All methods share the single Realm taken at
 * construction, which close releases.
 */
package com.ralvevex.app3677.db.repository.chat;

import com.ralvevex.app3677.db.RealmUtils;
import com.ralvevex.app3677.db.model.chat.RChatMessage;
import com.ralvevex.app3677.db.model.chat.RChatRetryMessageTable;
import com.ralvevex.app3677.db.repository.OneToManyRepository;
import com.ralvevex.app3677.model.chat.chatmessage.ChatMessage;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ChatRetryMessageTableRepository implements OneToManyRepository<String, ChatMessage> {

    /**
     * Taken when the repository is built; Realm instances are bound to the thread that opened
     * them.
     */
    private final Realm mRealm = Realm.getDefaultInstance();

    /**
     * Returns the first table whose conversationId matches, or null when the conversation has
     * none.
     */
    private RChatRetryMessageTable findRChatRetryMessageTable(String conversationId) {
        return mRealm.where(RChatRetryMessageTable.class)
                     .equalTo("conversationId", conversationId)
                     .findFirst();
    }

    @Override
    public void add(String conversationId, ChatMessage message) {
        Timber.d("add, key " + conversationId + ", value " + message);

        mRealm.beginTransaction();

        Timber.d("add, beginTransaction called");

        // The lookup sits inside the transaction, so the existence check and the create or append
        // happen in the same write.
        RChatRetryMessageTable existingTable = findRChatRetryMessageTable(conversationId);
        Timber.d("add, existingTable " + existingTable);

        if (existingTable == null) {
            RChatRetryMessageTable newTable = new RChatRetryMessageTable();
            newTable.setConversationId(conversationId);

            RChatMessage rRetryMessage = new RChatMessage().toRealmObject(mRealm, message);

            newTable.getRetryMessages().add(rRetryMessage);
            Timber.d("add, execute, retryMessages isManaged " + newTable.getRetryMessages().isManaged());
            Timber.d("add, execute, rRetryMessage isManaged " + rRetryMessage.isManaged());

            Timber.d("add, execute, add newTable " + newTable);
            // The new table is not yet managed, so this call copies it together with its message
            // list into Realm.
            mRealm.copyToRealmOrUpdate(newTable);
        } else {
            Timber.d("existing table " + existingTable);
            // The existing table is managed, so appending to its list writes directly within the
            // open transaction.
            existingTable.getRetryMessages().add(new RChatMessage().toRealmObject(mRealm, message));
        }

        mRealm.commitTransaction();
    }

    @Override
    public void remove(ChatMessage chatMessage) {
        RealmUtils.remove(mRealm, RChatMessage.class, "randomId", chatMessage.getRandomId());
    }

    @Override
    public void update(ChatMessage value) {

    }

    @Override
    public void close() {
        mRealm.close();
    }

    @Override
    public List<ChatMessage> toValuesList(String key) {
        RChatRetryMessageTable existingTable = findRChatRetryMessageTable(key);

        List<ChatMessage> result = new ArrayList<>();
        // A missing table or list gives an empty result rather than null.
        if (existingTable != null && existingTable.getRetryMessages() != null) {
            for (RChatMessage rChatMessage : existingTable.getRetryMessages()) {
                result.add(rChatMessage.fromRealm(rChatMessage));
            }
        }
        return result;
    }
}
