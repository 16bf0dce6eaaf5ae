/*
 * Encodes requests with RequestEncoder and reads the FlatBuffers bytes back by slot, checking the
 * header, item types, cached keys, ages and connected flags, the dropping of a batch with an
 * unknown item, and null handling.
 */
package app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestEncoderTest {
    /** Reads the request back by slot number. */
    static final class Node extends Table {
        Node(ByteBuffer bb, int pos) {
            __reset(pos, bb);
        }

        static Node root(byte[] bytes) {
            // FlatBuffers data is little-endian, and its first int is the root table's offset from
            // the start.
            ByteBuffer bb = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
            return new Node(bb, bb.getInt(0));
        }

        boolean has(int slot) {
            // Slot i sits at vtable offset 4 + 2i, after the vtable and table sizes; __offset
            // gives 0 for a slot that was not written, which includes a value equal to its
            // default.
            return __offset(4 + 2 * slot) != 0;
        }

        int at(int slot) {
            // Absolute position of a slot's value: the table start plus the slot's offset.
            return bb_pos + __offset(4 + 2 * slot);
        }

        int number(int slot) {
            return bb.getInt(at(slot));
        }

        short shortNumber(int slot) {
            return bb.getShort(at(slot));
        }

        Node table(int slot) {
            // __indirect follows the stored relative offset to the child table.
            return new Node(bb, __indirect(at(slot)));
        }

        int length(int slot) {
            return __vector_len(__offset(4 + 2 * slot));
        }

        Node element(int slot, int i) {
            // Vector elements are 4-byte offsets, so element i sits at the vector start plus 4i
            // and is then followed to its table.
            return new Node(bb, __indirect(__vector(__offset(4 + 2 * slot)) + 4 * i));
        }
    }

    static GeoRequest geoRequest() {
        GeoRequest request = new GeoRequest();
        // Only latitude is set; the header is expected to hold it times a million, truncated:
        // 39.9087654 gives 39908765.
        request.latitude = 39.9087654;
        return request;
    }

    static ScanData.ResultBatch batch(ScanItem... items) {
        ScanData.ResultBatch batch = new ScanData.ResultBatch();
        batch.items = Arrays.asList(items);
        batch.ages = Collections.emptyList();
        batch.appKey = "app";
        return batch;
    }

    @Test
    public void encodesHeaderItemsAgesAndRecords() {
        WifiScanItem wifi = CacheTest.item(new WifiScanItem(), 201, 1, 21);
        wifi.cached = true;
        CellScanItem cell = CacheTest.item(new CellScanItem(), 202, 2, 22);
        BeaconScanItem beacon = CacheTest.item(new BeaconScanItem(), 203, 3, 23);
        GpsScanItem gps = CacheTest.item(new GpsScanItem(), 204, 4, 24);
        // Submitting first caches each tag under its high and low key, which the encoder then
        // writes as the item key.
        SignalClient.submitScanItems(Arrays.asList(wifi, cell, beacon, gps));
        ScanData.ResultBatch batch = batch(wifi, cell, beacon, gps);
        // Set after the submit to 40,000,000 ms (40,000 s) in the past, more seconds than a short
        // can hold.
        cell.timestamp = SystemClock.elapsedRealtime() - 40000000L;
        batch.ages = Collections.singletonList(cell);
        WifiRecord connected = CacheTest.record(7001L, -50);
        connected.bssid = "aa:bb";
        WifiRecord other = CacheTest.record(7002L, -60);

        // The 7001 argument matches the first record's timestamp, which makes that record the
        // connected one.
        Node root = Node.root(new RequestEncoder().encodeRequest(geoRequest(), batch, 7001L, Arrays.asList(connected, other)));
        assertEquals(39908765, root.table(0).number(2));
        Node body = root.table(1);
        assertEquals(4, body.length(2));
        int[] types = {1, 3, 4, 2};
        for (int i = 0; i < 4; i++) {
            Node item = body.element(2, i);
            // The source type is a byte; reading a short there and casting keeps the low byte,
            // which comes first in little-endian order. Wifi, cell, beacon and GPS are expected as
            // 1, 3, 4 and 2.
            assertEquals(types[i], (byte) item.shortNumber(3));
            // The key slot holds the cached tags 21 to 24.
            assertEquals(21 + i, item.shortNumber(2));
        }
        // First age entry, slot 1: the time table for the aged cell.
        Node age = body.element(3, 0).table(1);
        // 40,000 s is expected to be clamped to 32767, the largest short.
        assertEquals(32767, age.shortNumber(2));
        Node records = root.table(2);
        assertEquals(2, records.length(0));
        assertTrue(records.element(0, 0).has(0));
        // false is the default for the connected flag and is not written, so slot 0 is absent for
        // the other record.
        assertFalse(records.element(0, 1).has(0));
    }

    @Test
    public void anUnknownItemDropsTheBatchAndANullRequestGivesNull() {
        RequestEncoder encoder = new RequestEncoder();
        // A plain ScanItem has no kind, so the whole batch slot is expected to be missing while
        // the header stays.
        Node root = Node.root(encoder.encodeRequest(geoRequest(), batch(new WifiScanItem(), new ScanItem()), 0L, null));
        assertTrue(root.has(0));
        assertFalse(root.has(1));
        assertNull(encoder.encodeRequest(null, null, 0L, null));
    }

    @Test
    public void aNullStringIsWrittenEmpty() {
        SafeWriter writer = new SafeWriter(ByteBuffer.allocate(64));
        writer.setLength(writer.writeString(null));
        ByteBuffer bb = ByteBuffer.wrap(writer.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
        // The root offset points to the string, whose leading int length must be 0.
        assertEquals(0, bb.getInt(bb.getInt(0)));
    }
}
