// Stand-in for the SignalR 2 Java client's HubConnection. It long-polls the replacement backend's
// chat channel: GET <url>/poll?<query string>&connectionData=<hub names>&since=<last event id>
// (empty until the first event: only events after connecting are wanted), answered with a JSON array of {"id":n,"hub":"ChatHub","method":"addMessage","args":[...]}
// (empty after a while without events). Each event goes, on the polling thread as the client's own
// threads do, to the handlers that HubProxy.on registered, with its argument read by Gson
// (LOWER_CASE_WITH_UNDERSCORES).
package microsoft.aspnet.signalr.client.hubs;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import microsoft.aspnet.signalr.client.ConnectionState;
import microsoft.aspnet.signalr.client.Credentials;
import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.StateChangedCallback;
import microsoft.aspnet.signalr.client.http.Request;
import microsoft.aspnet.signalr.client.transport.ClientTransport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class HubConnection {
    private final String url;
    private final String queryString;
    private final Logger logger;
    private final Map<String, HubProxy> proxies = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    private Credentials credentials;
    private StateChangedCallback stateChangedCallback;
    private volatile ConnectionState state = ConnectionState.Disconnected;
    private volatile Thread worker;
    private volatile HttpURLConnection currentRequest;

    /**
     * useDefaultUrl is ignored, so the path is used as given, whereas the SignalR client appends
     * its default signalr path when it is true.
     */
    public HubConnection(String url, String queryString, boolean useDefaultUrl, Logger logger) {
        this.url = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
        this.queryString = queryString;
        this.logger = logger;
    }

    public void setCredentials(Credentials credentials) {
        this.credentials = credentials;
    }

    public HubProxy createHubProxy(String hubName) {
        HubProxy proxy = new HubProxy();
        synchronized (proxies) {
            proxies.put(hubName, proxy);
        }
        return proxy;
    }

    public Logger getLogger() {
        return logger;
    }

    public void stateChanged(StateChangedCallback callback) {
        stateChangedCallback = callback;
    }

    public ConnectionState getState() {
        return state;
    }

    /**
     * The transport argument is ignored because every connection here long-polls; the SignalR
     * client connects with the given transport and returns its own SignalRFuture rather than a
     * CompletableFuture.
     */
    public CompletableFuture<Void> start(ClientTransport transport) {
        CompletableFuture<Void> started = new CompletableFuture<>();
        setState(ConnectionState.Connecting);
        Thread thread = new Thread(() -> poll(started), "SignalR long polling");
        thread.setDaemon(true);
        worker = thread;
        thread.start();
        return started;
    }

    public void disconnect() {
        worker = null;
        HttpURLConnection request = currentRequest;
        if (request != null) request.disconnect();
        setState(ConnectionState.Disconnected);
    }

    private void poll(CompletableFuture<Void> started) {
        long since = -1;
        try {
            while (worker == Thread.currentThread()) {
                String hubs;
                synchronized (proxies) {
                    hubs = String.join(",", proxies.keySet());
                }
                Request request = new Request(url + "/poll?" + queryString + "&connectionData="
                        + URLEncoder.encode(hubs, "UTF-8") + "&since=" + (since < 0 ? "" : since));
                if (credentials != null) credentials.prepareRequest(request);
                HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(60000);
                currentRequest = connection;
                connection.connect();
                if (worker != Thread.currentThread()) return;
                if (state != ConnectionState.Connected) {
                    setState(ConnectionState.Connected);
                    started.complete(null);
                }
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
                }
                JsonArray events = gson.fromJson(read(connection.getInputStream()), JsonArray.class);
                for (JsonElement element : events) {
                    JsonObject event = element.getAsJsonObject();
                    since = Math.max(since, event.get("id").getAsLong());
                    deliver(event);
                }
            }
        } catch (Exception e) {
            // Any failure ends the connection for good: the state goes straight to Disconnected
            // and polling stops, whereas the SignalR client moves a connected hub to Reconnecting
            // and retries.
            if (worker != Thread.currentThread()) return;
            logger.log("Connection lost: " + e, LogLevel.Critical);
            worker = null;
            setState(ConnectionState.Disconnected);
            started.completeExceptionally(e);
        }
    }

    private void deliver(JsonObject event) {
        String hub = event.get("hub").getAsString();
        String method = event.get("method").getAsString();
        JsonArray args = event.has("args") ? event.getAsJsonArray("args") : new JsonArray();
        logger.log("Received " + hub + "." + method, LogLevel.Verbose);
        synchronized (proxies) {
            for (Map.Entry<String, HubProxy> proxy : proxies.entrySet()) {
                if (proxy.getKey().equalsIgnoreCase(hub) && state == ConnectionState.Connected) {
                    try {
                        proxy.getValue().invoke(method, args, gson);
                    } catch (RuntimeException e) {
                        logger.log("Handler of " + method + " failed: " + e, LogLevel.Critical);
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void setState(ConnectionState newState) {
        ConnectionState oldState = state;
        state = newState;
        StateChangedCallback callback = stateChangedCallback;
        if (callback != null && oldState != newState) {
            mainHandler.post(() -> callback.stateChanged(oldState, newState));
        }
    }

    private static String read(InputStream input) throws IOException {
        try (InputStream in = input) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        }
    }
}
