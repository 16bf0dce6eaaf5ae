/*
 * Process-wide field store that every payload is built from; all setters funnel into one
 * synchronized put, and snapshot copies the map under the same class lock, so a reader never sees
 * a half-applied put.
 */
package app.service;

import java.util.LinkedHashMap;

/**
 * The shared static state of every payload: named string fields in the order they were first set.
 * The init* and set* forms of one name write the same field.
 */
public final class PayloadWriter {
    /**
     * LinkedHashMap keeps first-insertion order: setting a name again replaces its value but keeps
     * its place.
     */
    private static final LinkedHashMap<String, String> fields = new LinkedHashMap<>();

    public static synchronized void reset() {
        // After a reset, the next set of any name goes to the end of the order again.
        fields.clear();
    }

    /**
     * A copy, so that a codec can read the fields while another thread sets them.
     */
    public static synchronized LinkedHashMap<String, String> snapshot() {
        return new LinkedHashMap<>(fields);
    }

    private static synchronized void put(String name, String value) {
        // A null value is stored as an entry with null rather than removing the name.
        fields.put(name, value);
    }

    /**
     * sdkVersion, protocolVersion and appVersion can only be written through these init methods.
     */
    public static void initSdkVersion(String sdkVersion) {
        put("sdkVersion", sdkVersion);
    }

    public static void initProtocolVersion(String protocolVersion) {
        put("protocolVersion", protocolVersion);
    }

    public static void initAppVersion(String appVersion) {
        put("appVersion", appVersion);
    }

    public static void initAppKey(String appKey) {
        // Writes the same appKey entry as setAppKey, so whichever call runs last wins.
        setAppKey(appKey);
    }

    public static void initChannel(String channel) {
        setChannel(channel);
    }

    public static void initDeviceId(String deviceId) {
        setDeviceId(deviceId);
    }

    public static void setCode(int code) {
        // Numbers are stored as decimal text: setCode(7) stores "7", and negative values keep
        // their minus sign.
        put("code", String.valueOf(code));
    }

    public static void setTime(long time) {
        put("time", String.valueOf(time));
    }

    public static void setAppKey(String appKey) {
        put("appKey", appKey);
    }

    public static void setChannel(String channel) {
        put("channel", channel);
    }

    public static void setDeviceId(String deviceId) {
        put("deviceId", deviceId);
    }

    public static void setImei(String imei) {
        put("imei", imei);
    }

    public static void setVersion(String version) {
        put("version", version);
    }

    public static void setModel(String model) {
        put("model", model);
    }

    public static void setOsName(String osName) {
        put("osName", osName);
    }

    public static void setCarrier(String carrier) {
        put("carrier", carrier);
    }

    public static void setRegion(String region) {
        put("region", region);
    }

    public static void setLanguage(String language) {
        put("language", language);
    }

    public static void setExtra(String extra) {
        put("extra", extra);
    }
}
