/*
 * Wraps a vector of tables in a one-slot table; the array form returns the vector offset to pass
 * to the int form.
 */
package app.service;

public final class ListEncoder {
    public static int encode(BufferWriter w, int[] tables) {
        return ArrayEncoder.encode(w, tables);
    }

    public static int encode(BufferWriter w, int list) {
        w.startTable(1);
        w.addOffset(0, list, 0);
        return w.endTable();
    }
}
