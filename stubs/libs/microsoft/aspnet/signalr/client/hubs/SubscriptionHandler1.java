// Stand-in for the SignalR 2 Java client's SubscriptionHandler1: receives one hub method argument.
package microsoft.aspnet.signalr.client.hubs;

public interface SubscriptionHandler1<E> {
    void run(E argument);
}
