/*
 * Writes fixTime, high, low and a short age as a four-slot table, one of the two time tables a
 * scan age can point to.
 */
package app.service;

public final class GpsTimeEncoder {
    public static int encode(BufferWriter w, long fixTime, int high, int low, short age) {
        w.startTable(4);
        w.addLong(0, fixTime, 0L);
        w.addInt(1, high, 0);
        w.addInt(2, low, 0);
        w.addShort(3, age, 0);
        return w.endTable();
    }
}
