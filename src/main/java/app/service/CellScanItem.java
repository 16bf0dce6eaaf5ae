/*
 * A scan item that adds one signal value.
 */
package app.service;

public final class CellScanItem extends ScanItem {
    public int signal;
}
