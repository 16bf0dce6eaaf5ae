/*
 * Turns scan results into cache entries, hands them to the CacheStore singleton, and reads values
 * back by 64-bit key. Every store and lookup holds the RecordConverter class lock, so calls from
 * different threads run one at a time against CacheStore. Scan items become KeyedEntry objects
 * keyed by packKey(high, low) and valued by tag, which is the same key RequestEncoder later passes
 * to findValue. Wifi records become TimedEntry objects keyed by timestamp and valued by level, and
 * they go through the separate storeAlt and findAltValue path.
 */
package app.service;

import java.util.ArrayList;
import java.util.List;

public final class RecordConverter {
    /**
     * Places high in the upper 32 bits and low in the lower 32. The mask keeps a negative low from
     * sign-extending over high: with high=1 and low=-1 the result is 0x00000001FFFFFFFF, whereas
     * an unmasked (long)-1 would set all 64 bits.
     */
    public static long packKey(int high, int low) {
        return ((long) low & 0xffffffffL) | (((long) high & 0xffffffffL) << 32);
    }

    /**
     * Holds the class lock while reading CacheStore.
     */
    public static short findValue(long key) {
        synchronized (RecordConverter.class) {
            return CacheStore.getInstance().findValue(key);
        }
    }

    public static void cacheScanItems(List<ScanItem> items) {
        synchronized (RecordConverter.class) {
            // A null or empty list stores nothing. Items that are not one of the four checked
            // subclasses are skipped, so a list holding only such items still calls store, but
            // with an empty list.
            if (!(items == null || items.isEmpty())) {
                ArrayList<CacheEntry> itemList = new ArrayList<>(items.size());
                for (ScanItem scanItem : items) {
                    if (scanItem instanceof WifiScanItem) {
                        itemList.add(new KeyedEntry(((WifiScanItem) scanItem).high, ((WifiScanItem) scanItem).low, scanItem.tag));
                    } else if (scanItem instanceof CellScanItem) {
                        itemList.add(new KeyedEntry(((CellScanItem) scanItem).high, ((CellScanItem) scanItem).low, scanItem.tag));
                    } else if (scanItem instanceof BeaconScanItem) {
                        itemList.add(new KeyedEntry(((BeaconScanItem) scanItem).high, ((BeaconScanItem) scanItem).low, scanItem.tag));
                    } else if (scanItem instanceof GpsScanItem) {
                        itemList.add(new KeyedEntry(((GpsScanItem) scanItem).high, ((GpsScanItem) scanItem).low, scanItem.tag));
                    }
                }
                CacheStore.getInstance().store(itemList);
            }
        }
    }

    public static short findAltValue(long key) {
        synchronized (RecordConverter.class) {
            return CacheStore.getInstance().findAltValue(key);
        }
    }

    public static void cacheWifiRecords(List<WifiRecord> records) {
        synchronized (RecordConverter.class) {
            if (!(records == null || records.isEmpty())) {
                ArrayList<CacheEntry> recordList = new ArrayList<>(records.size());
                for (WifiRecord wifiRecord : records) {
                    // The record's timestamp becomes the entry key and its level becomes the value
                    // that findAltValue later returns for that timestamp.
                    recordList.add(new TimedEntry(wifiRecord.timestamp, wifiRecord.level));
                }
                CacheStore.getInstance().storeAlt(recordList);
            }
        }
    }

    public static final class KeyedEntry implements CacheEntry {
        public int high;
        public int low;
        public int tag;

        public KeyedEntry(int high, int low, int tag) {
            this.high = high;
            this.low = low;
            this.tag = tag;
        }

        /**
         * Rebuilt from high and low on each call, so changing either field after storing changes
         * the key this entry reports.
         */
        @Override
        public final long getKey() {
            return RecordConverter.packKey(this.high, this.low);
        }

        @Override
        public final int getValue() {
            return this.tag;
        }
    }

    public static final class TimedEntry implements CacheEntry {
        public long key;
        public int count;

        public TimedEntry(long key, int count) {
            this.key = key;
            this.count = count;
        }

        @Override
        public final long getKey() {
            return this.key;
        }

        @Override
        public final int getValue() {
            return this.count;
        }
    }
}
