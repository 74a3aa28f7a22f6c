// Stand-in for the SignalR 2 Java client's StateChangedCallback (called on the main looper).
package microsoft.aspnet.signalr.client;

public interface StateChangedCallback {
    void stateChanged(ConnectionState oldState, ConnectionState newState);
}
