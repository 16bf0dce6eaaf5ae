/*
 * Writes one record table: connected flag, timestamp, level, a bssid string offset, key and
 * frequency.
 */
package app.service;

public final class RecordEncoder {
    public static int encode(BufferWriter w, boolean connected, long timestamp, short level, int bssid, short key, short frequency) {
        w.startTable(6);
        // false equals the default and is not written; the request test relies on this to tell
        // connected records apart.
        w.addBoolean(0, connected, false);
        w.addLong(1, timestamp, 0L);
        w.addShort(2, level, 0);
        w.addOffset(3, bssid, 0);
        w.addShort(4, key, 0);
        w.addShort(5, frequency, 0);
        return w.endTable();
    }
}
