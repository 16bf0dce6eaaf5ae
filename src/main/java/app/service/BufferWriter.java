/*
 * Thin FlatBufferBuilder subclass that renames string creation, finishing and byte export.
 */
package app.service;

import com.google.flatbuffers.FlatBufferBuilder;

import java.nio.ByteBuffer;

public class BufferWriter extends FlatBufferBuilder {
    public BufferWriter(ByteBuffer buffer) {
        super(buffer);
    }

    public int writeString(CharSequence value) {
        return createString(value);
    }

    /**
     * Must run once the root table is written; toByteArray then returns only the finished bytes.
     */
    public final void setLength(int root) {
        finish(root);
    }

    public final byte[] toByteArray() {
        return sizedByteArray();
    }
}
