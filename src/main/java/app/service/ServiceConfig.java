package app.service;

/**
 * The settings a caller hands to SignalClient; SettingsStore keeps the last one.
 */
public final class ServiceConfig {
}
