/*
 * One wifi record; the cache test expects its level to be found by its timestamp.
 */
package app.service;

public final class WifiRecord {
    public long timestamp;
    public int level;
    public int frequency;
    public short key;
    public String bssid;
}
