/*
 * Mutable holder for one location reading; the request test expects latitude scaled to an int in
 * the header.
 */
package app.service;

public final class GeoRequest {
    public long timestamp;
    public int id;
    public double latitude;
    public double longitude;
    public double accuracy;
    public double altitude;
    public double heading;
    public int satellites;
    public byte provider;
}
