/*
 * Writes a throwable to the Android log at error level under a tag.
 */
package app.service;

import android.util.Log;

public final class ErrorLogger {
    public static void log(Throwable th, String tag, String method) {
        Log.e(tag, method, th);
    }
}
