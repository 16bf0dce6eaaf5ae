/*
 * Writes one eight-int table in the fixed slot order operator, network, high, low, signal, tag,
 * channel, flags; a value of 0 equals the default, is left out and reads back as 0.
 */
package app.service;

public final class CellPayloadEncoder {
    public static int encode(BufferWriter w, int operator, int network, int high, int low, int signal, int tag, int channel, int flags) {
        w.startTable(8);
        w.addInt(0, operator, 0);
        w.addInt(1, network, 0);
        w.addInt(2, high, 0);
        w.addInt(3, low, 0);
        w.addInt(4, signal, 0);
        w.addInt(5, tag, 0);
        w.addInt(6, channel, 0);
        w.addInt(7, flags, 0);
        return w.endTable();
    }
}
