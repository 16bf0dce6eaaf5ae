/*
 * Keeps the last ServiceConfig in a volatile field so other threads see the latest one.
 */
package app.service;

public final class SettingsStore {
    public static volatile ServiceConfig config = null;

    public static void apply(ServiceConfig serviceConfig) {
        config = serviceConfig;
    }
}
