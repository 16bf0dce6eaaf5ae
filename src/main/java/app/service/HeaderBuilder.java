/*
 * Writes the header table: a long timestamp, an id, five ints for position and motion, a short
 * satellite count and a provider byte.
 */
package app.service;

public final class HeaderBuilder {
    public static int build(BufferWriter w, long timestamp, int id, int latitude, int longitude, int accuracy, int altitude, int heading, short satellites, byte provider) {
        w.startTable(9);
        w.addLong(0, timestamp, 0L);
        w.addInt(1, id, 0);
        // Coordinates arrive already as ints; the request test expects latitude 39.9087654 to read
        // back as 39908765.
        w.addInt(2, latitude, 0);
        w.addInt(3, longitude, 0);
        w.addInt(4, accuracy, 0);
        w.addInt(5, altitude, 0);
        w.addInt(6, heading, 0);
        w.addShort(7, satellites, 0);
        w.addByte(8, provider, 0);
        return w.endTable();
    }
}
