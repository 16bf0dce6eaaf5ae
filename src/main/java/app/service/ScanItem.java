/*
 * Base holder for one scanned source's fields; subclasses add per-kind values, and the request
 * test expects each subclass to get its own source type and a plain ScanItem to drop the batch.
 */
package app.service;

/**
 * One scanned signal source. The timestamp uses the elapsedRealtime clock.
 */
public class ScanItem {
    public int high;
    public int low;
    /**
     * The cache tests expect this tag to be cached under the packed high and low key.
     */
    public int tag;
    public int channel;
    public int flags;
    public int key;
    public int operator;
    public int network;
    public boolean active;
    public boolean cached;
    public long timestamp;

    public final int getOperator() {
        return this.operator;
    }

    public final int getNetwork() {
        return this.network;
    }
}
