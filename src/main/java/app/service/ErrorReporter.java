/*
 * Reports a throwable by logging it under a fixed tag and method name.
 */
package app.service;

public final class ErrorReporter {
    public static void report(Throwable th) {
        ErrorLogger.log(th, "ErrorReporter", "report");
    }
}
