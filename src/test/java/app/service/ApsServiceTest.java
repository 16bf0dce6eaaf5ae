/*
 * Drives ApsService through Robolectric from creation to destruction, checking the saved
 * preference, the built payload, the messenger reply and that the worker thread ends.
 */
package app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class ApsServiceTest {
    @Test
    public void servesThePayloadFromBindToDestroy() throws Exception {
        ServiceController<ApsService> controller = Robolectric.buildService(ApsService.class).create();
        ApsService service = controller.get();
        ServiceCore core = service.bridge.core;
        Intent intent = new Intent().putExtra("a", "saved-a").putExtra("b", "key-b").putExtra("d", "extra-d").putExtra("as", "true");
        // onBind returns the binder that the Messenger wraps; binding with these extras is
        // expected to save "a" in the "aps" preferences right away.
        Messenger messenger = new Messenger(service.onBind(intent));
        assertEquals("saved-a", service.getSharedPreferences("aps", Context.MODE_PRIVATE).getString("a", null));

        // Advancing the clock 100 ms and idling the worker looper runs what binding posted, after
        // which the stored payload must hold the key, the extra and the device model.
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        shadowOf(core.handler.getLooper()).idle();
        String payload = SignalClientTest.text(core.payload);
        assertTrue(payload.contains("key-b") && payload.contains("extra-d") && payload.contains(Build.MODEL));

        AtomicReference<byte[]> reply = new AtomicReference<>();
        // Message 5 with a replyTo makes the core send the payload back. The reply handler runs on
        // the main looper, so the worker looper is idled first to send it and the main looper
        // second to receive it.
        Message message = Message.obtain(null, 5);
        message.replyTo = new Messenger(new Handler(Looper.getMainLooper(), m -> {
            reply.set(m.getData().getByteArray("payload"));
            return true;
        }));
        messenger.send(message);
        shadowOf(core.handler.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SignalClient.isValid(reply.get()));
        assertTrue(SignalClientTest.text(reply.get()).contains("extra-d"));

        // Empty "a" and "d" values must not overwrite the saved preference or the earlier extra.
        service.onBind(new Intent().putExtra("a", "").putExtra("b", "key-b").putExtra("d", ""));
        assertEquals("saved-a", service.getSharedPreferences("aps", Context.MODE_PRIVATE).getString("a", null));
        assertEquals("extra-d", PayloadWriter.snapshot().get("extra"));

        // The thread is taken before destroy because destroy must end it; join allows it up to
        // five seconds.
        Thread thread = core.handler.getLooper().getThread();
        controller.destroy();
        thread.join(5000);
        assertFalse(thread.isAlive());
    }
}
