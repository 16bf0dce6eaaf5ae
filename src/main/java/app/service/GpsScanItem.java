/*
 * A scan item that adds fixTime, latitude and longitude.
 */
package app.service;

public final class GpsScanItem extends ScanItem {
    public long fixTime;
    public double latitude;
    public double longitude;
}
