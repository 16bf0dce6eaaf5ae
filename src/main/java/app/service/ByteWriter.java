/*
 * Holds one SafeWriter over a heap buffer of a fixed size; reset calls its clear.
 */
package app.service;

import java.nio.ByteBuffer;

public class ByteWriter {
    public final SafeWriter writer;

    public ByteWriter(int size) {
        this.writer = new SafeWriter(ByteBuffer.allocate(size));
    }

    public final void reset() {
        this.writer.clear();
    }
}
