/*
 * Writes high, low and a short age as a three-slot table, with age in slot 2.
 */
package app.service;

public final class TimestampEncoder {
    public static int encode(BufferWriter w, int high, int low, short age) {
        w.startTable(3);
        w.addInt(0, high, 0);
        w.addInt(1, low, 0);
        w.addShort(2, age, 0);
        return w.endTable();
    }
}
