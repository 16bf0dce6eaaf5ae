/*
 * Singleton holding two long-to-short maps filled from CacheEntry lists; lookups return 0 for a
 * missing key.
 */
package app.service;

import java.util.HashMap;
import java.util.List;

/**
 * Two key to value maps; RecordConverter holds its class lock around every call.
 */
public final class CacheStore {
    private static final CacheStore INSTANCE = new CacheStore();
    /**
     * Plain HashMaps with no locking of their own; values and altValues are filled only by store
     * and storeAlt respectively.
     */
    private final HashMap<Long, Short> values = new HashMap<>();
    private final HashMap<Long, Short> altValues = new HashMap<>();

    public static CacheStore getInstance() {
        return INSTANCE;
    }

    public final void store(List<CacheEntry> entries) {
        put(this.values, entries);
    }

    public final void storeAlt(List<CacheEntry> entries) {
        put(this.altValues, entries);
    }

    public final short findValue(long key) {
        // 0 is returned both for a missing key and for a stored 0, so callers cannot tell these
        // apart.
        return this.values.getOrDefault(key, (short) 0);
    }

    public final short findAltValue(long key) {
        return this.altValues.getOrDefault(key, (short) 0);
    }

    private static void put(HashMap<Long, Short> map, List<CacheEntry> entries) {
        for (CacheEntry entry : entries) {
            // The cast keeps only the low 16 bits: 70000 is stored as 4464. A repeated key
            // overwrites the earlier value, and nothing here ever clears the maps.
            map.put(entry.getKey(), (short) entry.getValue());
        }
    }
}
