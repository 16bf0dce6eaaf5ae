/*
 * Writes a seven-slot GPS table: fixTime as a long, high and low ints, latitude and longitude as
 * doubles, then tag and flags.
 */
package app.service;

public final class GpsPayloadEncoder {
    public static int encode(BufferWriter w, long fixTime, int high, int low, double latitude, double longitude, int tag, int flags) {
        w.startTable(7);
        w.addLong(0, fixTime, 0L);
        w.addInt(1, high, 0);
        w.addInt(2, low, 0);
        w.addDouble(3, latitude, 0.0d);
        w.addDouble(4, longitude, 0.0d);
        w.addInt(5, tag, 0);
        w.addInt(6, flags, 0);
        return w.endTable();
    }

    public static int encode(BufferWriter w, long fixTime, int high, int low, double latitude, double longitude, int tag) {
        // The short form passes 0 for flags, which equals the default, so that slot is left out.
        return encode(w, fixTime, high, low, latitude, longitude, tag, 0);
    }
}
