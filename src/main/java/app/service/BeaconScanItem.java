/*
 * A scan item that adds one signal value.
 */
package app.service;

public final class BeaconScanItem extends ScanItem {
    public int signal;
}
