/*
 * Checks the submit and lookup path: scan items are cached with their tag under a packed high and
 * low key, and wifi records with their level under their timestamp. Null or empty submissions
 * leave earlier entries in place.
 */
package app.service;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class CacheTest {
    /**
     * Generic so the caller keeps its subclass type while the three base fields are set.
     */
    static <T extends ScanItem> T item(T item, int high, int low, int tag) {
        item.high = high;
        item.low = low;
        item.tag = tag;
        return item;
    }

    static WifiRecord record(long timestamp, int level) {
        WifiRecord record = new WifiRecord();
        record.timestamp = timestamp;
        record.level = level;
        return record;
    }

    @Test
    public void submittedItemsAndRecordsAreFoundAndFetched() {
        SignalClient.submitScanItems(Arrays.asList(item(new WifiScanItem(), 101, -7, 11), item(new CellScanItem(), 102, 8, 12)));
        SignalClient.submitWifiRecords(Arrays.asList(record(5001L, -40), record(5002L, -70)));
        // These must neither throw nor clear anything submitted above.
        SignalClient.submitScanItems(null);
        SignalClient.submitScanItems(new ArrayList<>());
        SignalClient.submitWifiRecords(null);
        assertEquals(11, RecordConverter.findValue(RecordConverter.packKey(101, -7)));
        assertEquals(12, RecordConverter.findValue(RecordConverter.packKey(102, 8)));
        assertEquals(-40, RecordConverter.findAltValue(5001L));
        assertEquals(-70, RecordConverter.findAltValue(5002L));
        // A key never submitted reads as 0.
        assertEquals(0, RecordConverter.findValue(RecordConverter.packKey(103, 8)));
        assertEquals(0, RecordConverter.findAltValue(5003L));
        QueryFactory.QueryArgs args = new QueryFactory.QueryArgs();
        args.high = 102;
        args.low = 8;
        assertEquals(12, SignalClient.fetchRecord(args).value);
    }

    @Test
    public void packKeyTakesLowUnsigned() {
        // low is taken as unsigned 32 bits below high: (1 << 32) | 0xFFFFFFFF = 0x1FFFFFFFF,
        // whereas sign-extending -1 would set every bit.
        assertEquals(0x1FFFFFFFFL, RecordConverter.packKey(1, -1));
    }
}
