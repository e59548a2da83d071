/*
 * Receives a message either as a whole JSON string or as one key-value pair.
 */
package nsd;

public interface MessageListener {
    void onMessage(String json);

    void onMessageData(String key, String value);
}
