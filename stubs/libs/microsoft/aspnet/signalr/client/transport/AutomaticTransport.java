// Stand-in for the SignalR 2 Java client's AutomaticTransport; the connection always long-polls (see hubs.HubConnection).
package microsoft.aspnet.signalr.client.transport;

import microsoft.aspnet.signalr.client.Logger;

public class AutomaticTransport implements ClientTransport {
    public AutomaticTransport(Logger logger) {
    }
}
