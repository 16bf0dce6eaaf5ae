/*
 * Writes one item wrapper: active and cached as bytes, a short key, a source-type byte and the
 * offset of the per-kind payload table.
 */
package app.service;

public final class ScanItemEncoder {
    public static int encode(BufferWriter w, byte active, byte cached, short key, byte sourceType, int payload) {
        w.startTable(5);
        w.addByte(0, active, 0);
        w.addByte(1, cached, 0);
        w.addShort(2, key, 0);
        w.addByte(3, sourceType, 0);
        w.addOffset(4, payload, 0);
        return w.endTable();
    }
}
