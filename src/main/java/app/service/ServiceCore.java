/*
 * Owns the worker thread and the latest payload. start must run before any message is sent,
 * because handler stays null until then. Every message is handled on that thread, one at a time,
 * and each one other than the quit message rebuilds the payload from the shared fields.
 */
package app.service;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.RemoteException;

/**
 * Runs on its own handler thread. Message 11 quits the thread; every other message builds the
 * payload and, when the message has a replyTo, answers with it under "payload".
 */
public final class ServiceCore {
    public Context context;
    public String clientKey = null;
    public Handler handler = null;
    public long startTime = 0;
    public long startElapsed = 0;
    /**
     * volatile because the worker thread writes it while other threads, such as the tests, read
     * it.
     */
    public volatile byte[] payload = null;

    public ServiceCore(Context context) {
        this.context = context;
    }

    /**
     * Static, so it fills the shared PayloadWriter fields for every payload; the service test
     * expects Build.MODEL to appear.
     */
    public static void registerBuiltins() {
        PayloadWriter.setModel(Build.MODEL);
        PayloadWriter.setOsName("Android " + Build.VERSION.RELEASE);
    }

    public final void start() {
        HandlerThread thread = new HandlerThread("ApsServiceCore");
        thread.start();
        // Messages are handled on the new thread's looper, in the order they arrive.
        this.handler = new Handler(thread.getLooper(), this::handleMessage);
    }

    private boolean handleMessage(Message msg) {
        if (msg.what == 11) {
            // quit discards messages still queued, so anything sent after message 11 is never
            // handled, and the thread then ends.
            this.handler.getLooper().quit();
            return true;
        }
        // The payload is rebuilt even when no reply is wanted, so the payload field always holds
        // the latest one.
        this.payload = NativeCodec.getInstance().buildDefault();
        if (msg.replyTo != null) {
            // The reply reuses the request's what, so the sender can match it to its request.
            Message reply = Message.obtain(null, msg.what);
            Bundle data = new Bundle();
            data.putByteArray("payload", this.payload);
            reply.setData(data);
            try {
                msg.replyTo.send(reply);
            } catch (RemoteException e) {
                ErrorLogger.log(e, "ApsServiceCore", "handleMessage");
            }
        }
        return true;
    }
}
