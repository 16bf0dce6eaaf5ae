/*
 * Tracks how long each scanned record has been seen with an unchanged id, keyed by a packed pair
 * of its identifiers. updateAndGetAge inserts or replaces a single record and returns its age in
 * seconds. refreshAll rebuilds the whole map, but skips the call entirely when less than 60000 has
 * passed since its last rebuild, and it carries first-seen timestamps over to records whose id
 * matches. Both methods share entries and lastUpdate; clearAll resets both, so the next refreshAll
 * always rebuilds.
 */
package app.service;

import java.util.ArrayList;
import java.util.HashMap;

public final class ResultCache {
    public HashMap<Long, ScanRecord> entries = new HashMap<>();
    public long lastUpdate = 0;

    /**
     * Only the low 16 bits of each argument survive, with high moved to bits 32–47. For example,
     * high=0x12345 and low=0x10001 give 0x0000234500000001, so values that agree in their low 16
     * bits share a key.
     */
    public static long packKey(int high, int low) {
        return ((((long) high & 0xffffL) << 32) | ((long) low & 0xffffL));
    }

    public final long updateAndGetAge(ScanRecord record) {
        // A null or invalid record returns 0 and leaves the map untouched.
        if (record == null || !record.valid) {
            return 0;
        }
        // Type 2 uses altHigh/altLow, types 1, 3 and 4 use high/low, and any other type falls back
        // to key 0, so all such records share one slot.
        long key = 0;
        if (record.type == 1) {
            key = packKey(record.high, record.low);
        } else if (record.type == 2) {
            key = packKey(record.altHigh, record.altLow);
        } else if (record.type == 3 || record.type == 4) {
            key = packKey(record.high, record.low);
        }
        ScanRecord cached = entries.get(key);
        if (cached == null) {
            record.timestamp = TimeSource.nowMillis();
            entries.put(key, record);
            return 0;
        }
        // A different id under the same key counts as a new record, so its age restarts at 0.
        if (cached.id != record.id) {
            record.timestamp = TimeSource.nowMillis();
            entries.put(key, record);
            return 0;
        }
        // With the same id, the record inherits the first-seen time. Seen at 1000 and updated at
        // 46000, it returns 45.
        record.timestamp = cached.timestamp;
        entries.put(key, record);
        return (TimeSource.nowMillis() - cached.timestamp) / 1000;
    }

    public final void clearAll() {
        this.entries.clear();
        this.lastUpdate = 0;
    }

    public final void refreshAll(ArrayList<? extends ScanRecord> records) {
        if (records != null) {
            long now = TimeSource.nowMillis();
            if (this.lastUpdate <= 0 || now - this.lastUpdate >= 60000) {
                int size = records.size();
                // Types outside 1..4 use key 0, as in updateAndGetAge.
                long key = 0;
                // First pass, run before the map is cleared: a matching id copies the old
                // first-seen time and a changed id sets now. A record with no cached entry keeps
                // whatever timestamp it already had.
                for (int i = 0; i < size; i++) {
                    ScanRecord scanRecord2 = records.get(i);
                    if (scanRecord2.valid) {
                        key = 0;
                        if (scanRecord2.type == 1) {
                            key = packKey(scanRecord2.high, scanRecord2.low);
                        } else if (scanRecord2.type == 2) {
                            key = packKey(scanRecord2.altHigh, scanRecord2.altLow);
                        } else if (scanRecord2.type == 3 || scanRecord2.type == 4) {
                            key = packKey(scanRecord2.high, scanRecord2.low);
                        }
                        ScanRecord cached = entries.get(key);
                        if (cached != null) {
                            if (cached.id == scanRecord2.id) {
                                scanRecord2.timestamp = cached.timestamp;
                            } else {
                                scanRecord2.timestamp = now;
                            }
                        }
                    }
                }
                // The map is replaced by only the valid records in the list, and when two records
                // share a key, the later one wins.
                entries.clear();
                int size2 = records.size();
                for (int i2 = 0; i2 < size2; i2++) {
                    ScanRecord scanRecord3 = records.get(i2);
                    if (scanRecord3.valid) {
                        key = 0;
                        if (scanRecord3.type == 1) {
                            key = packKey(scanRecord3.high, scanRecord3.low);
                        } else if (scanRecord3.type == 2) {
                            key = packKey(scanRecord3.altHigh, scanRecord3.altLow);
                        } else if (scanRecord3.type == 3 || scanRecord3.type == 4) {
                            key = packKey(scanRecord3.high, scanRecord3.low);
                        }
                        entries.put(key, scanRecord3);
                    }
                }
                this.lastUpdate = now;
            }
        }
    }
}
