/*
 * Fields of one scan result, with a validity flag that ResultCache checks.
 */
package app.service;

public class ScanRecord {
    public boolean valid;
    public int type;
    public int high;
    public int low;
    public int altHigh;
    public int altLow;
    public int id;
    public long timestamp;
}
