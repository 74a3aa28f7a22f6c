// Stand-in for the SignalR 2 Java client's Logger.
package microsoft.aspnet.signalr.client;

public interface Logger {
    void log(String message, LogLevel level);
}
