/*
 * Checks the CRC32 checksum at the end of a payload.
 */
package app.service;

import java.nio.ByteBuffer;
import java.util.zip.CRC32;

public final class PayloadValidator {
    /**
     * A payload ends with the CRC32 of all bytes before it, as a big-endian int.
     */
    public static boolean validate(byte[] payload) {
        // At least five bytes are needed: one byte of data plus the four-byte checksum.
        if (payload == null || payload.length < 5) {
            return false;
        }
        CRC32 crc = new CRC32();
        crc.update(payload, 0, payload.length - 4);
        // getValue returns an unsigned 32-bit value in a long; the cast keeps its low 32 bits to
        // match the signed int, which ByteBuffer reads big-endian by default.
        return ByteBuffer.wrap(payload, payload.length - 4, 4).getInt() == (int) crc.getValue();
    }
}
