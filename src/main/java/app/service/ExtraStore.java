/*
 * Saves a string under key "a" in the private "aps" preferences; apply writes to disk
 * asynchronously.
 */
package app.service;

import android.content.Context;

public final class ExtraStore {
    public static void save(Context context, String value) {
        context.getSharedPreferences("aps", Context.MODE_PRIVATE).edit().putString("a", value).apply();
    }
}
