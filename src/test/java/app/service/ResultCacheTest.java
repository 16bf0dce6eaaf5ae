/*
 * Checks ResultCache's age tracking per packed key and id, and how refreshAll keeps, drops and
 * adds entries.
 */
package app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;

public class ResultCacheTest {
    static ScanRecord record(int type, int high, int low, int id) {
        ScanRecord record = new ScanRecord();
        // valid is set so the record counts unless a test clears it.
        record.valid = true;
        record.type = type;
        record.high = high;
        record.low = low;
        record.id = id;
        return record;
    }

    @Test
    public void ageGrowsForTheSameIdOnly() {
        ResultCache cache = new ResultCache();
        assertEquals(0, cache.updateAndGetAge(record(1, 3, 4, 9)));
        // Moving the stored time back 5000 ms makes the next call with the same id report 5, so
        // age counts whole seconds.
        cache.entries.get(ResultCache.packKey(3, 4)).timestamp -= 5000;
        assertEquals(5, cache.updateAndGetAge(record(1, 3, 4, 9)));
        // A new id for the same key restarts the age at 0.
        assertEquals(0, cache.updateAndGetAge(record(1, 3, 4, 10)));
        ScanRecord invalid = record(1, 3, 4, 10);
        invalid.valid = false;
        assertEquals(0, cache.updateAndGetAge(invalid));
        assertEquals(0, cache.updateAndGetAge(null));
    }

    @Test
    public void refreshKeepsListedKeysOncePerMinute() {
        ResultCache cache = new ResultCache();
        cache.updateAndGetAge(record(1, 1, 1, 5));
        cache.updateAndGetAge(record(3, 2, 2, 6));
        cache.entries.get(ResultCache.packKey(1, 1)).timestamp = 1234L;
        // Only the listed key survives, and its timestamp of 1234 is left unchanged.
        cache.refreshAll(new ArrayList<>(Arrays.asList(record(1, 1, 1, 5))));
        assertEquals(1, cache.entries.size());
        assertEquals(1234L, cache.entries.get(ResultCache.packKey(1, 1)).timestamp);
        // An empty list right after a refresh still leaves the one entry, in line with refreshing
        // at most once a minute.
        cache.refreshAll(new ArrayList<>());
        assertEquals(1, cache.entries.size());
        cache.clearAll();
        assertTrue(cache.entries.isEmpty());
        // After clearAll the refresh adds the listed records, and the type 7 record is expected
        // under key 0 rather than under its packed high and low.
        cache.refreshAll(new ArrayList<>(Arrays.asList(record(1, 1, 1, 5), record(7, 9, 9, 8))));
        assertEquals(5, cache.entries.get(ResultCache.packKey(1, 1)).id);
        assertEquals(8, cache.entries.get(0L).id);
    }
}
