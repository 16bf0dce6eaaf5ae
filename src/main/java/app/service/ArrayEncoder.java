/*
 * Writes FlatBuffers vectors of table offsets and the four-slot batch table through a
 * BufferWriter; each call returns the new object's offset.
 */
package app.service;

public final class ArrayEncoder {
    public static int encode(BufferWriter w, int[] tables) {
        return w.createVectorOfTables(tables);
    }

    public static int encodeLengths(BufferWriter w, int[] tables) {
        return encode(w, tables);
    }

    /**
     * The batch table: app key, version, item list and age list.
     */
    public static int encode(BufferWriter w, int appKey, int version, int items, int ages) {
        // The offsets passed in must already be written, because FlatBuffers forbids creating
        // objects between startTable and endTable; an offset of 0 equals the default, so that slot
        // is left out.
        w.startTable(4);
        w.addOffset(0, appKey, 0);
        w.addInt(1, version, 0);
        w.addOffset(2, items, 0);
        w.addOffset(3, ages, 0);
        return w.endTable();
    }
}
