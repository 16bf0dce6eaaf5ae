/*
 * Holds one batch: scan items, the items that need ages, an app key and a version.
 */
package app.service;

import java.util.List;

public final class ScanData {
    public static final class ResultBatch {
        public List<ScanItem> items;
        public List<ScanItem> ages;
        public String appKey;
        public int version;
    }
}
