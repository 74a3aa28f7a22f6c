// Stand-in for the SignalR 2 Java client's ClientTransport.
package microsoft.aspnet.signalr.client.transport;

public interface ClientTransport {
}
