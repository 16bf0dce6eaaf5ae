/*
 * Extends BufferWriter so that writeString reports any Throwable and writes an empty string
 * instead, still returning a handle.
 */
package app.service;

import java.nio.ByteBuffer;

public final class SafeWriter extends BufferWriter {
    public SafeWriter(ByteBuffer buffer) {
        super(buffer);
    }

    @Override
    public final int writeString(CharSequence value) {
        try {
            return super.writeString(value);
        } catch (Throwable th) {
            ErrorReporter.report(th);
            return super.writeString("");
        }
    }
}
