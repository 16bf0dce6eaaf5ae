/*
 * Packed key and cached value from one QueryFactory lookup.
 */
package app.service;

public final class QueryResult {
    public long key;
    public short value;
}
