/*
 * Gives wall-clock millis and elapsedRealtime millis; only elapsedRealtime ignores clock changes
 * and keeps counting during sleep.
 */
package app.service;

import android.os.SystemClock;

public final class TimeSource {
    public static long nowMillis() {
        return System.currentTimeMillis();
    }

    public static long elapsedMillis() {
        return SystemClock.elapsedRealtime();
    }
}
