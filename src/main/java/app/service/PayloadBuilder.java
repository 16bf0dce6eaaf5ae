/*
 * Builds the three-slot request root in steps: begin comes first and finish last, with header,
 * batch and record offsets, created before begin, set in between.
 */
package app.service;

public final class PayloadBuilder {
    public static void begin(BufferWriter w) {
        w.startTable(3);
    }

    public static void setHeader(BufferWriter w, int header) {
        w.addOffset(0, header, 0);
    }

    public static void setBatch(BufferWriter w, int batch) {
        w.addOffset(1, batch, 0);
    }

    public static void setRecords(BufferWriter w, int records) {
        w.addOffset(2, records, 0);
    }

    /**
     * A slot never set stays absent; the request test expects the batch slot missing when an item
     * has no known kind.
     */
    public static int finish(BufferWriter w) {
        return w.endTable();
    }
}
