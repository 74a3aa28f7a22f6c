// Stand-in for the SignalR 2 Java client's Credentials: may change each request before it is sent.
package microsoft.aspnet.signalr.client;

import microsoft.aspnet.signalr.client.http.Request;

public interface Credentials {
    void prepareRequest(Request request);
}
