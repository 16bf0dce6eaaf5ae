/*
 * Writes nine int slots for a wifi item in fixed order, from operator through level.
 */
package app.service;

public final class WifiPayloadEncoder {
    public static int encode(BufferWriter w, int operator, int network, int high, int low, int tag, int channel, int frequency, int flags, int level) {
        w.startTable(9);
        w.addInt(0, operator, 0);
        w.addInt(1, network, 0);
        w.addInt(2, high, 0);
        w.addInt(3, low, 0);
        w.addInt(4, tag, 0);
        w.addInt(5, channel, 0);
        w.addInt(6, frequency, 0);
        w.addInt(7, flags, 0);
        w.addInt(8, level, 0);
        return w.endTable();
    }

    /**
     * The short form leaves operator, network, channel, frequency and flags out.
     */
    public static int encode(BufferWriter w, int high, int low, int tag, int level) {
        // The 0s passed for the omitted fields equal their defaults, so those slots are left out
        // rather than written; a reader gets 0 either way. For example, high 201, low 1, tag 21
        // and level -50 become a table with only four slots present.
        return encode(w, 0, 0, high, low, tag, 0, 0, 0, level);
    }
}
