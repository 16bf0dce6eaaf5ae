/*
 * Writes the extra string into the shared payload fields, replacing any earlier value.
 */
package app.service;

public final class ExtraConfig {
    public static void apply(String extra) {
        PayloadWriter.setExtra(extra);
    }
}
