/*
 * Socket lifecycle callbacks for connect, disconnect, reconnect and error, each passing the raw
 * event arguments, plus a message callback with an alarm flag.
 */
package kg.nambaapps.taxiclient.interfaces;

public interface SocketInterface {

    void socketDisconnect(Object... args);

    void socketReconnect(Object... args);

    void socketConnect(Object... args);

    void socketError(Object... args);

    void message(boolean isAlarm);
}
