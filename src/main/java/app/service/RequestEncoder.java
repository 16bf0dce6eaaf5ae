/*
 * Serializes one location request into a byte array through the writer inherited from ByteWriter,
 * which is reset at the start of every call. Child objects are written first: the header, then an
 * optional scan batch (items, app key, ages), then an optional wifi record section. Each write
 * returns an int handle, and the final payload table refers to those handles, so it has to be
 * written last. Item keys are filled in from the caches that RecordConverter maintains. Any
 * Throwable along the way is reported and the method returns null instead of a partial array.
 */
package app.service;

import android.os.SystemClock;

import java.util.List;

public final class RequestEncoder extends ByteWriter {

    public RequestEncoder() {
        super(2048);
    }

    public final byte[] encodeRequest(GeoRequest geoRequest, ScanData.ResultBatch resultBatch, long networkTimestamp, List<WifiRecord> wifiRecords) {
        int ageBuilt;
        int batchBuilt;
        // A handle of -1 marks a section as absent, and the payload attaches a section only when
        // its handle is greater than 0.
        int recordsBuilt = -1;
        super.reset();
        try {
            // Coordinates are scaled by one million and truncated toward zero: a latitude of
            // 31.2304567 becomes 31230456. Accuracy, altitude and heading are truncated to whole
            // ints, and satellites to a short.
            int headerIndex = HeaderBuilder.build(this.writer, geoRequest.timestamp, geoRequest.id,
                    (int) (geoRequest.latitude * 1000000.0d), (int) (geoRequest.longitude * 1000000.0d),
                    (int) geoRequest.accuracy, (int) geoRequest.altitude, (int) geoRequest.heading,
                    (short) geoRequest.satellites, geoRequest.provider);
            // A missing batch, a null item list or an empty list leaves the batch out entirely.
            if (resultBatch == null || resultBatch.items == null || resultBatch.items.size() <= 0) {
                batchBuilt = -1;
            } else {
                List<ScanItem> items = resultBatch.items;
                // First pass: each item of a known type gets the value CacheStore holds for its
                // packed high/low key, which is the key cacheScanItems stored it under. Items of
                // any other type keep their existing key.
                if (items != null && items.size() != 0) {
                    for (ScanItem scanItem : items) {
                        short key;
                        if (scanItem instanceof WifiScanItem) {
                            key = RecordConverter.findValue(RecordConverter.packKey(((WifiScanItem) scanItem).high, ((WifiScanItem) scanItem).low));
                        } else if (scanItem instanceof CellScanItem) {
                            key = RecordConverter.findValue(RecordConverter.packKey(((CellScanItem) scanItem).high, ((CellScanItem) scanItem).low));
                        } else if (scanItem instanceof BeaconScanItem) {
                            key = RecordConverter.findValue(RecordConverter.packKey(((BeaconScanItem) scanItem).high, ((BeaconScanItem) scanItem).low));
                        } else if (scanItem instanceof GpsScanItem) {
                            key = RecordConverter.findValue(RecordConverter.packKey(((GpsScanItem) scanItem).high, ((GpsScanItem) scanItem).low));
                        } else {
                            continue;
                        }
                        scanItem.key = key;
                    }
                }
                int id;
                int sourceType;
                int size = resultBatch.items.size();
                int[] itemIds = new int[size];
                boolean failed = false;
                // Second pass: each item gets a type-specific payload plus a wrapper carrying its
                // flags, key and a source type (wifi 1, gps 2, cell 3, beacon 4).
                for (int i = 0; i < size; i++) {
                    ScanItem scanItem = resultBatch.items.get(i);
                    if (scanItem instanceof WifiScanItem) {
                        // When cached is false, a wifi item is encoded from address, tag and level
                        // only. When it is true, operator, network, channel, frequency and flags
                        // are written as well.
                        if (!scanItem.cached) {
                            id = WifiPayloadEncoder.encode(this.writer, ((WifiScanItem) scanItem).high, ((WifiScanItem) scanItem).low,
                                    ((WifiScanItem) scanItem).tag, ((WifiScanItem) scanItem).level);
                        } else {
                            id = WifiPayloadEncoder.encode(this.writer, ((WifiScanItem) scanItem).getOperator(), ((WifiScanItem) scanItem).getNetwork(),
                                    ((WifiScanItem) scanItem).high, ((WifiScanItem) scanItem).low,
                                    ((WifiScanItem) scanItem).tag, ((WifiScanItem) scanItem).channel,
                                    ((WifiScanItem) scanItem).frequency, ((WifiScanItem) scanItem).flags,
                                    ((WifiScanItem) scanItem).level);
                        }
                        sourceType = 1;
                    } else if (scanItem instanceof CellScanItem) {
                        id = CellPayloadEncoder.encode(this.writer, ((CellScanItem) scanItem).getOperator(), ((CellScanItem) scanItem).getNetwork(),
                                ((CellScanItem) scanItem).high, ((CellScanItem) scanItem).low,
                                ((CellScanItem) scanItem).signal, ((CellScanItem) scanItem).tag,
                                ((CellScanItem) scanItem).channel, ((CellScanItem) scanItem).flags);
                        sourceType = 3;
                    } else if (scanItem instanceof BeaconScanItem) {
                        id = BeaconPayloadEncoder.encode(this.writer, ((BeaconScanItem) scanItem).getOperator(), ((BeaconScanItem) scanItem).getNetwork(),
                                ((BeaconScanItem) scanItem).high, ((BeaconScanItem) scanItem).low,
                                ((BeaconScanItem) scanItem).signal, ((BeaconScanItem) scanItem).tag,
                                ((BeaconScanItem) scanItem).channel, ((BeaconScanItem) scanItem).flags);
                        sourceType = 4;
                    } else if (scanItem instanceof GpsScanItem) {
                        if (!scanItem.cached) {
                            id = GpsPayloadEncoder.encode(this.writer, ((GpsScanItem) scanItem).fixTime, ((GpsScanItem) scanItem).high,
                                    ((GpsScanItem) scanItem).low, ((GpsScanItem) scanItem).latitude,
                                    ((GpsScanItem) scanItem).longitude, ((GpsScanItem) scanItem).tag);
                        } else {
                            id = GpsPayloadEncoder.encode(this.writer, ((GpsScanItem) scanItem).fixTime, ((GpsScanItem) scanItem).high,
                                    ((GpsScanItem) scanItem).low, ((GpsScanItem) scanItem).latitude,
                                    ((GpsScanItem) scanItem).longitude, ((GpsScanItem) scanItem).tag,
                                    ((GpsScanItem) scanItem).flags);
                        }
                        sourceType = 2;
                    } else {
                        id = -1;
                        sourceType = 0;
                    }
                    // An unknown item type, or any encoder returning -1, stops the loop and drops
                    // the whole batch. The header and wifi records are still encoded.
                    if (id == -1) {
                        failed = true;
                        break;
                    }
                    // The booleans become 0/1 bytes and the int key is narrowed to a short.
                    itemIds[i] = ScanItemEncoder.encode(this.writer, (byte) (scanItem.active ? 1 : 0), (byte) (scanItem.cached ? 1 : 0),
                            (short) scanItem.key, (byte) sourceType, id);
                }
                if (failed) {
                    batchBuilt = -1;
                } else {
                    int appKeyBuilt = this.writer.writeString(resultBatch.appKey);
                    int itemsBuilt = ArrayEncoder.encode(this.writer, itemIds);
                    // ages is read without a null check, so a batch whose ages list is null throws
                    // here and the method returns null.
                    int ageCount = resultBatch.ages.size();
                    int[] ageIds = new int[ageCount];
                    for (int i = 0; i < ageCount; i++) {
                        ScanItem scanItem = resultBatch.ages.get(i);
                        // Age in whole seconds since the item's timestamp on the elapsedRealtime
                        // clock, clamped to 32767 so it fits the short cast. For example, 40000 s
                        // and -5 s both become 32767.
                        long ageSeconds = (SystemClock.elapsedRealtime() - scanItem.timestamp) / 1000;
                        if (ageSeconds > 32767 || ageSeconds < 0) {
                            ageSeconds = 32767;
                        }
                        // Wifi, cell and beacon ages share TimestampEncoder under tag 1, and gps
                        // ages use GpsTimeEncoder with the fix time under tag 2. Any other type
                        // still gets a tag-0 entry with handle 0, so the age list keeps one slot
                        // per element of ages.
                        if (scanItem instanceof WifiScanItem) {
                            ageBuilt = TimestampEncoder.encode(this.writer, ((WifiScanItem) scanItem).high,
                                    ((WifiScanItem) scanItem).low, (short) ageSeconds);
                            ageIds[i] = ScanAgeEncoder.encode(this.writer, (byte) 1, ageBuilt);
                        } else if (scanItem instanceof CellScanItem) {
                            ageBuilt = TimestampEncoder.encode(this.writer, ((CellScanItem) scanItem).high,
                                    ((CellScanItem) scanItem).low, (short) ageSeconds);
                            ageIds[i] = ScanAgeEncoder.encode(this.writer, (byte) 1, ageBuilt);
                        } else if (scanItem instanceof GpsScanItem) {
                            ageBuilt = GpsTimeEncoder.encode(this.writer, ((GpsScanItem) scanItem).fixTime,
                                    ((GpsScanItem) scanItem).high, ((GpsScanItem) scanItem).low,
                                    (short) ageSeconds);
                            ageIds[i] = ScanAgeEncoder.encode(this.writer, (byte) 2, ageBuilt);
                        } else if (scanItem instanceof BeaconScanItem) {
                            ageBuilt = TimestampEncoder.encode(this.writer, ((BeaconScanItem) scanItem).high,
                                    ((BeaconScanItem) scanItem).low, (short) ageSeconds);
                            ageIds[i] = ScanAgeEncoder.encode(this.writer, (byte) 1, ageBuilt);
                        } else {
                            ageIds[i] = ScanAgeEncoder.encode(this.writer, (byte) 0, 0);
                        }
                    }
                    // ageBuilt is reused here for the handle of the age list.
                    ageBuilt = ArrayEncoder.encodeLengths(this.writer, ageIds);
                    // The batch table combines the app key, the batch version, the item list and
                    // the age list, so all four handles must already exist.
                    batchBuilt = ArrayEncoder.encode(this.writer, appKeyBuilt, resultBatch.version, itemsBuilt, ageBuilt);
                }
            }
            // This section is independent of the batch. A null or empty list leaves recordsBuilt
            // at -1.
            if (wifiRecords != null && wifiRecords.size() > 0) {
                for (WifiRecord wifiRecord : wifiRecords) {
                    // Each record's key comes from findAltValue on its timestamp, the same key
                    // cacheWifiRecords stored its TimedEntry under.
                    wifiRecord.key = RecordConverter.findAltValue(wifiRecord.timestamp);
                }
                int sectionBuilt = -1;
                int size = wifiRecords.size();
                if (size > 0) {
                    int[] itemIds = new int[size];
                    for (int i = 0; i < size; i++) {
                        WifiRecord wifiRecord = wifiRecords.get(i);
                        // The BSSID string is written before the record that refers to its handle.
                        int bssidBuilt = this.writer.writeString(wifiRecord.bssid);
                        // The flag is true only for records whose timestamp equals
                        // networkTimestamp. Excluding -1 means a networkTimestamp of -1 marks no
                        // record, even one whose own timestamp is -1.
                        itemIds[i] = RecordEncoder.encode(this.writer, wifiRecord.timestamp == networkTimestamp && wifiRecord.timestamp != -1,
                                wifiRecord.timestamp, (short) wifiRecord.level, bssidBuilt, wifiRecord.key, (short) wifiRecord.frequency);
                    }
                    int listBuilt = ListEncoder.encode(this.writer, itemIds);
                    // The list handle is wrapped once more, and the resulting section handle is
                    // what gets attached to the payload.
                    sectionBuilt = ListEncoder.encode(this.writer, listBuilt);
                }
                recordsBuilt = sectionBuilt;
            }
            // The payload table starts only after every child object is written. The header is
            // always set, while batch and records are set only when their handles are positive.
            PayloadBuilder.begin(this.writer);
            PayloadBuilder.setHeader(this.writer, headerIndex);
            if (batchBuilt > 0) {
                PayloadBuilder.setBatch(this.writer, batchBuilt);
            }
            if (recordsBuilt > 0) {
                PayloadBuilder.setRecords(this.writer, recordsBuilt);
            }
            int payloadBuilt = PayloadBuilder.finish(this.writer);
            this.writer.setLength(payloadBuilt);
            return this.writer.toByteArray();
        } catch (Throwable th) {
            ErrorReporter.report(th);
            return null;
        }
    }
}
