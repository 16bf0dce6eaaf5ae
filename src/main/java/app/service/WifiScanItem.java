/*
 * A scan item that adds level and frequency values.
 */
package app.service;

public final class WifiScanItem extends ScanItem {
    public int level;
    public int frequency;
}
