/*
 * Checks that SignalClient payloads carry the client's fields and pass the checksum test, and that
 * they fail it once a byte changes.
 */
package app.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import org.junit.Test;

public class SignalClientTest {
    static String text(byte[] payload) {
        // ISO-8859-1 maps each byte to one char, so contains can search the raw payload bytes for
        // ASCII text.
        return new String(payload, StandardCharsets.ISO_8859_1);
    }

    @Test
    public void payloadsCarryTheClientFieldsAndAreChecked() {
        new SignalClient("key-1", "chan", "dev", "sdk", new ServiceConfig()).withModel("model-m").withCode(7);
        byte[] payload = SignalClient.buildDefaultPayload();
        String text = text(payload);
        assertTrue(text.contains("key-1") && text.contains("74") && text.contains("model-m") && text.contains("7"));
        assertTrue(SignalClient.isValid(payload));
        // A new client must drop the model set for the previous one.
        new SignalClient("key-2", "chan", "dev", "sdk", new ServiceConfig());
        assertFalse(text(SignalClient.buildDefaultPayload()).contains("model-m"));

        SignalClient.submitScanItems(Collections.singletonList(CacheTest.item(new WifiScanItem(), 7, 8, 9)));
        QueryFactory.QueryArgs args = new QueryFactory.QueryArgs();
        args.high = 7;
        args.low = 8;
        byte[] full = SignalClient.buildPayload("input-i".getBytes(StandardCharsets.UTF_8), "extra-e".getBytes(StandardCharsets.UTF_8),
                Collections.singletonList(SignalClient.fetchRecord(args)));
        assertTrue(SignalClient.isValid(full));
        assertTrue(text(full).contains("input-i") && text(full).contains("extra-e"));
        // Flipping one bit must make validation fail.
        full[3] ^= 1;
        assertFalse(SignalClient.isValid(full));
        // A four-byte array and null are both rejected.
        assertFalse(SignalClient.isValid(new byte[4]));
        assertFalse(SignalClient.isValid(null));
    }
}
