/*
 * Puts the client key into the shared payload fields.
 */
package app.service;

public final class ClientConfig {
    /**
     * The client key becomes the payload's app key.
     */
    public static void apply(String key) {
        PayloadWriter.setAppKey(key);
    }
}
