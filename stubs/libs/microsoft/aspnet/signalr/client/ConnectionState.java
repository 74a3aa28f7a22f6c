// Stand-in for the SignalR 2 Java client's ConnectionState (see hubs.HubConnection).
package microsoft.aspnet.signalr.client;

public enum ConnectionState {
    Connecting, Connected, Reconnecting, Disconnected
}
