/*
 * Keeps a SignalR hub connection to the chat server inside an Android service and turns incoming
 * hub calls into EventBus events. Callers use the static tryConnect and disconnect helpers, which
 * deliver an action intent to onStartCommand. Connecting builds a HubConnection that carries the
 * stored access token. Once that connection first reaches Connected, handlers are registered for
 * new messages, typing and seen notices. New chat messages also go to the notification handler,
 * and their ids are kept in a set that outlives reconnects, so a repeated id is ignored.
 */
package com.ralvevex.app3677.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.ralvevex.app3677.Configuration;
import com.ralvevex.app3677.MainApplication;
import com.ralvevex.app3677.component.AccountManager;
import com.ralvevex.app3677.component.notification.NotificationHandler;
import com.ralvevex.app3677.model.chat.ChatIsTypingModel;
import com.ralvevex.app3677.model.chat.ChatSeenModel;
import com.ralvevex.app3677.model.chat.chatmessage.ChatMessage;
import com.ralvevex.app3677.model.eventbus.chat.ChatIsTypingEvent;
import com.ralvevex.app3677.model.eventbus.chat.ChatMessageReceivedEvent;
import com.ralvevex.app3677.model.eventbus.chat.ChatMessageSeenEvent;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

import microsoft.aspnet.signalr.client.ConnectionState;
import microsoft.aspnet.signalr.client.Credentials;
import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.Platform;
import microsoft.aspnet.signalr.client.StateChangedCallback;
import microsoft.aspnet.signalr.client.http.Request;
import microsoft.aspnet.signalr.client.http.android.AndroidPlatformComponent;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;
import microsoft.aspnet.signalr.client.hubs.SubscriptionHandler1;
import microsoft.aspnet.signalr.client.transport.AutomaticTransport;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class ChatService extends Service {
    private static final String SERVER_HUB_CHAT = "ChatHub";
    private static final String METHOD_ADD_MESSAGE = "addMessage";
    private static final String METHOD_IS_TYPING = "IsTyping";
    private static final String METHOD_SEEN = "Seen";

    private static final String ACTION_TRY_CONNECT = "ACTION_TRY_CONNECT";
    private static final String ACTION_DISCONNECT  = "ACTION_DISCONNECT";

    @Inject
    AccountManager mAccountManager;
    @Inject
    NotificationHandler mNotificationHandler;

    private HubConnection mHubConnection;
    private HubProxy mHubProxy;
    /**
     * Reset to false for each new connection, so handlers are registered on that connection's
     * proxy exactly once, at its first Connected state.
     */
    private boolean mHandlersAttached;

    /**
     * Ids of chat messages already delivered. The set is created once per service instance and
     * never cleared, so it survives every reconnect within that instance.
     */
    private Set<Integer> mReceivedMessagesPool =  new HashSet<>();

    /**
     * Goes through startService rather than a direct call, so the work runs in onStartCommand of
     * the running service instance.
     */
    public static void tryConnect(Context context) {
        Intent intent = new Intent(context, ChatService.class);
        intent.setAction(ACTION_TRY_CONNECT);
        context.startService(intent);
    }

    public static void disconnect(Context context) {
        Intent intent = new Intent(context, ChatService.class);
        intent.setAction(ACTION_DISCONNECT);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        // Injection happens here, before any onStartCommand, so mAccountManager is set by the time
        // startSignalR reads the token.
        super.onCreate();
        ((MainApplication) getApplication()).getInjector().inject(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service: binding is not offered.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Timber.d("onStartCommand, intent " + intent);

        if (intent != null) {
            switch (intent.getAction()) {
                case ACTION_TRY_CONNECT:
                    Timber.d("onStartCommand, ACTION_TRY_CONNECT");
                    // A connection in any state but Connected, such as Connecting or Reconnecting,
                    // is torn down and rebuilt, while a Connected one is kept. Repeated tryConnect
                    // calls therefore never open a second live connection.
                    if (mHubConnection != null) {
                        if (mHubConnection.getState() != ConnectionState.Connected) {
                            mHubConnection.disconnect();
                            mHubConnection = null;
                        }
                    }
                    if (mHubConnection == null) startSignalR();
                    break;

                case ACTION_DISCONNECT:
                    Timber.d("onStartCommand, ACTION_DISCONNECT");
                    if (mHubConnection != null) {
                        mHubConnection.disconnect();
                        mHubConnection = null;
                    }
                    // The hub connection is closed before the service is asked to stop.
                    stopSelf();
                    break;
            }
        }
        // Returns the base Service result for every call, including one with a null intent.
        return super.onStartCommand(intent, flags, startId);
    }

    private void startSignalR() {
        // Registers the Android HTTP platform component with the SignalR client before the
        // connection is created.
        Platform.loadPlatformComponent(new AndroidPlatformComponent());
        try {
            System.out.println(Configuration.SERVER_CHAT_URL);
            // The access token travels as the bearer_token query-string value. The SignalRLogger
            // passed here discards all client logging.
            mHubConnection = new HubConnection(Configuration.SERVER_CHAT_URL,
                    "bearer_token=" + mAccountManager.restoreAccessToken(), true, new SignalRLogger());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // prepareRequest leaves each request untouched, so no authentication is added beyond the
        // query string.
        final Credentials credentials = new Credentials() {
            @Override
            public void prepareRequest(Request request) {

            }
        };

        mHubConnection.setCredentials(credentials);
        mHubProxy = mHubConnection.createHubProxy(SERVER_HUB_CHAT);
        mHandlersAttached = false;
        // AutomaticTransport lets the client try the available transports in turn, reusing the
        // connection's logger.
        AutomaticTransport clientTransport = new AutomaticTransport(mHubConnection.getLogger());

        //register to messages
        mHubConnection.stateChanged(new StateChangedCallback() {
            @Override
            public void stateChanged(ConnectionState oldState, ConnectionState newState) {
                Timber.d("State changed: " + newState.name());

                // Handlers for all three methods are attached on the first transition to Connected
                // of each hub proxy.
                // All message handlers share one id pool, so an id is posted once however many
                // handlers receive it.
                if (newState == ConnectionState.Connected && !mHandlersAttached) {
                    mHandlersAttached = true;
                    ChatMessageHandler messageHandler = new ChatMessageHandler(mNotificationHandler, mReceivedMessagesPool);
                    mHubProxy.on(METHOD_ADD_MESSAGE, messageHandler, ChatMessage.class);

                    ChatIsTypingHandler isTypingHandler = new ChatIsTypingHandler();
                    mHubProxy.on(METHOD_IS_TYPING, isTypingHandler, ChatIsTypingModel.class);

                    ChatMessageSeenHandler seenHandler = new ChatMessageSeenHandler();
                    mHubProxy.on(METHOD_SEEN, seenHandler, ChatSeenModel.class);
                }
            }
        });

        // Starting comes last so the state callback is in place before the first state change.
        mHubConnection.start(clientTransport);
    }

    private static class ChatMessageHandler implements SubscriptionHandler1<ChatMessage> {
        private final NotificationHandler mNotificationHandler;
        private final Set<Integer> mReceivedMessagesPool;

        ChatMessageHandler(NotificationHandler notificationHandler, Set<Integer> receivedMessagesPool) {
            mNotificationHandler = notificationHandler;
            mReceivedMessagesPool = receivedMessagesPool;
        }

        @Override
        public void run(ChatMessage chatMessage) {
            Timber.d("Receiving: " + chatMessage);

            // Checking the shared set first means an id seen before, on this or an earlier
            // connection, posts neither an event nor a notification. If id 42 arrives twice, only
            // the first run posts.
            if (!mReceivedMessagesPool.contains(chatMessage.getId())) {
                mReceivedMessagesPool.add(chatMessage.getId());
                EventBus.getDefault().post(new ChatMessageReceivedEvent(chatMessage));
                mNotificationHandler.postChatMessage(chatMessage);
            }
        }
    }

    /**
     * Forwards each typing notice to EventBus with no filtering.
     */
    private static class ChatIsTypingHandler implements SubscriptionHandler1<ChatIsTypingModel> {
        @Override
        public void run(ChatIsTypingModel chatMessage) {
            Timber.d("Receiving: " + chatMessage);
            EventBus.getDefault().post(new ChatIsTypingEvent(chatMessage));
        }
    }

    /**
     * Forwards each seen notice to EventBus with no filtering.
     */
    private static class ChatMessageSeenHandler implements SubscriptionHandler1<ChatSeenModel> {
        @Override
        public void run(ChatSeenModel chatMessage) {
            Timber.d("Receiving: " + chatMessage);
            EventBus.getDefault().post(new ChatMessageSeenEvent(chatMessage));
        }
    }

    /**
     * Accepts and drops every SignalR log line.
     */
    private static class SignalRLogger implements Logger {
        @Override
        public void log(String s, LogLevel logLevel) {
        }
    }
}
