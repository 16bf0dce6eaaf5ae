/*
 * Encodes a beacon by calling the cell encoder, so beacons and cells share one eight-int layout,
 * with the beacon value in the signal slot.
 */
package app.service;

public final class BeaconPayloadEncoder {
    /**
     * A beacon is written in the same table layout as a cell.
     */
    public static int encode(BufferWriter w, int operator, int network, int high, int low, int signal, int tag, int channel, int flags) {
        return CellPayloadEncoder.encode(w, operator, network, high, low, signal, tag, channel, flags);
    }
}
