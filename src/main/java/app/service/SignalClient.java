/*
 * A facade over process-wide state: the constructor and every with* setter write into the static
 * PayloadWriter, and the static methods forward to singletons such as CacheStore (through
 * RecordConverter), QueryFactory and NativeCodec. Scan items and wifi records submitted here are
 * the cache contents RequestEncoder later reads back by key. An instance holds no fields, so
 * chaining works on any instance and the setters affect every client.
 */
package app.service;

import app.annotation.NonNull;

import java.util.List;

public final class SignalClient {
    public SignalClient(@NonNull String appKey, @NonNull String channel, @NonNull String deviceId, @NonNull String sdkVersion, @NonNull ServiceConfig serviceConfig) {
        // The reset runs first so the init calls start from a cleared state, which means
        // constructing another client discards values set earlier through the with* setters.
        PayloadWriter.reset();
        PayloadWriter.initSdkVersion(sdkVersion);
        // The protocol and app version strings are fixed here, unlike the SDK version, which the
        // caller supplies.
        PayloadWriter.initProtocolVersion("74");
        PayloadWriter.initAppVersion("v74");
        PayloadWriter.initAppKey(appKey);
        PayloadWriter.initChannel(channel);
        PayloadWriter.initDeviceId(deviceId);
        SettingsStore.apply(serviceConfig);
    }

    public static boolean isValid(byte[] payload) {
        return PayloadValidator.validate(payload);
    }

    public static QueryResult fetchRecord(QueryFactory.QueryArgs arguments) {
        return QueryFactory.getInstance().query(arguments);
    }

    /**
     * Null or empty lists are ignored by RecordConverter, and items of unrecognized types are
     * dropped before they reach CacheStore.
     */
    public static void submitScanItems(List<ScanItem> items) {
        RecordConverter.cacheScanItems(items);
    }

    public static void submitWifiRecords(List<WifiRecord> records) {
        RecordConverter.cacheWifiRecords(records);
    }

    public static byte[] buildDefaultPayload() {
        return NativeCodec.getInstance().buildDefault();
    }

    public static byte[] buildPayload(byte[] input, byte[] extra, List<QueryResult> results) {
        return NativeCodec.getInstance().buildPayload(input, extra, results);
    }

    /**
     * Each setter writes the shared PayloadWriter state and returns this only so calls can be
     * chained.
     */
    public final SignalClient withCode(int code) {
        PayloadWriter.setCode(code);
        return this;
    }

    public final SignalClient withTime(long time) {
        PayloadWriter.setTime(time);
        return this;
    }

    public final SignalClient withAppKey(String appKey) {
        PayloadWriter.setAppKey(appKey);
        return this;
    }

    public final SignalClient withChannel(String channel) {
        PayloadWriter.setChannel(channel);
        return this;
    }

    public final SignalClient withDeviceId(String deviceId) {
        PayloadWriter.setDeviceId(deviceId);
        return this;
    }

    public final SignalClient withImei(String imei) {
        PayloadWriter.setImei(imei);
        return this;
    }

    public final SignalClient withVersion(String version) {
        PayloadWriter.setVersion(version);
        return this;
    }

    public final SignalClient withModel(String model) {
        PayloadWriter.setModel(model);
        return this;
    }

    public final SignalClient withOsName(String osName) {
        PayloadWriter.setOsName(osName);
        return this;
    }

    public final SignalClient withCarrier(String carrier) {
        PayloadWriter.setCarrier(carrier);
        return this;
    }

    public final SignalClient withRegion(String region) {
        PayloadWriter.setRegion(region);
        return this;
    }

    public final SignalClient withLanguage(String language) {
        PayloadWriter.setLanguage(language);
        return this;
    }

    public final SignalClient withExtra(String extra) {
        PayloadWriter.setExtra(extra);
        return this;
    }
}
