/*
 * Writes a two-slot age table holding a kind byte and a time table's offset.
 */
package app.service;

public final class ScanAgeEncoder {
    /**
     * time is the handle of a Timestamp or GpsTime table, 0 for none.
     */
    public static int encode(BufferWriter w, byte kind, int time) {
        w.startTable(2);
        w.addByte(0, kind, 0);
        w.addOffset(1, time, 0);
        return w.endTable();
    }
}
