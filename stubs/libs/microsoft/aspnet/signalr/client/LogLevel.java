// Stand-in for the SignalR 2 Java client's LogLevel.
package microsoft.aspnet.signalr.client;

public enum LogLevel {
    Critical, Information, Verbose
}
