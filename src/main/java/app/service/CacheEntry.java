/*
 * A long key and int value pair; CacheStore narrows the value to a short.
 */
package app.service;

public interface CacheEntry {
    long getKey();

    int getValue();
}
