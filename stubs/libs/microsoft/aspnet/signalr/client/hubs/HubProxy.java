// Stand-in for the SignalR 2 Java client's HubProxy: keeps the handlers of one hub's methods.
package microsoft.aspnet.signalr.client.hubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HubProxy {
    private final Map<String, List<Subscription<?>>> subscriptions = new HashMap<>();

    HubProxy() {
    }

    public <E> void on(String method, SubscriptionHandler1<E> handler, Class<E> type) {
        synchronized (subscriptions) {
            subscriptions.computeIfAbsent(method.toLowerCase(), m -> new ArrayList<>()).add(new Subscription<>(handler, type));
        }
    }

    /**
     * The public client's invoke calls a hub method on the server; this one instead passes a call
     * from the server to the handlers subscribed to that method.
     */
    void invoke(String method, JsonArray args, Gson gson) {
        List<Subscription<?>> handlers;
        synchronized (subscriptions) {
            handlers = new ArrayList<>(subscriptions.getOrDefault(method.toLowerCase(), new ArrayList<>()));
        }
        for (Subscription<?> subscription : handlers) subscription.run(args, gson);
    }

    private static class Subscription<E> {
        private final SubscriptionHandler1<E> handler;
        private final Class<E> type;

        Subscription(SubscriptionHandler1<E> handler, Class<E> type) {
            this.handler = handler;
            this.type = type;
        }

        void run(JsonArray args, Gson gson) {
            handler.run(args.size() > 0 ? gson.fromJson(args.get(0), type) : null);
        }
    }
}
