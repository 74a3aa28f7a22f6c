// Stand-in for the SignalR 2 Java client's PlatformComponent.
package microsoft.aspnet.signalr.client;

public interface PlatformComponent {
}
