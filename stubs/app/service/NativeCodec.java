// Stand-in for the native codec library, which can't be had: it writes the payload fields with DataOutputStream and ends with a CRC32.
package app.service;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

public final class NativeCodec {
    private static final NativeCodec INSTANCE = new NativeCodec();

    public static NativeCodec getInstance() {
        return INSTANCE;
    }

    public byte[] buildDefault() {
        return buildPayload(false, null, null, null);
    }

    public byte[] buildPayload(byte[] input, byte[] extra, List<QueryResult> results) {
        return buildPayload(true, input, extra, results);
    }

    private static byte[] buildPayload(boolean full, byte[] input, byte[] extra, List<QueryResult> results) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            Map<String, String> fields = PayloadWriter.snapshot();
            out.writeInt(fields.size());
            for (Map.Entry<String, String> field : fields.entrySet()) {
                out.writeUTF(field.getKey());
                out.writeUTF(field.getValue() == null ? "" : field.getValue());
            }
            if (full) {
                writeBytes(out, input);
                writeBytes(out, extra);
                if (results != null) {
                    for (QueryResult result : results) {
                        out.writeLong(result.key);
                        out.writeShort(result.value);
                    }
                }
            }
            CRC32 crc = new CRC32();
            crc.update(bytes.toByteArray());
            out.writeInt((int) crc.getValue());
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void writeBytes(DataOutputStream out, byte[] value) throws IOException {
        if (value == null) {
            out.writeInt(-1);
        } else {
            out.writeInt(value.length);
            out.write(value);
        }
    }
}
