/*
 * Connects an Android service's lifecycle to a ServiceCore built on the application context.
 * onCreate registers builtins, records wall and elapsed start times, and starts the core. onBind
 * applies intent extras to global configuration and then returns a Messenger binder whose messages
 * reach the core's handler. onDestroy posts a message to that handler rather than stopping the
 * core directly, and failures in onCreate and onDestroy are logged, not thrown.
 */
package app.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Messenger;
import android.text.TextUtils;

public final class ServiceBridge {
    public ServiceCore core = null;
    public Context context = null;
    public Messenger messenger = null;

    public ServiceBridge(Context context) {
        // Keeps the application context rather than the caller's, so neither the core nor this
        // bridge holds the calling component.
        this.context = context.getApplicationContext();
        this.core = new ServiceCore(this.context);
    }

    public final IBinder onBind(Intent intent) {
        String extraA = intent.getStringExtra("a");
        if (!TextUtils.isEmpty(extraA)) {
            ExtraStore.save(this.core.context, extraA);
        }
        // The "b" extra is stored and applied even when absent or empty, whereas "a" and "d" are
        // applied only when non-empty.
        this.core.clientKey = intent.getStringExtra("b");
        ClientConfig.apply(this.core.clientKey);
        String extraD = intent.getStringExtra("d");
        if (!TextUtils.isEmpty(extraD)) {
            ExtraConfig.apply(extraD);
        }
        // Only the exact string "true" schedules the delayed message, and nothing is sent when the
        // core has no handler.
        if ("true".equals(intent.getStringExtra("as"))) {
            Handler handler = this.core.handler;
            if (handler != null) {
                handler.sendEmptyMessageDelayed(9, 100L);
            }
        }
        // Built after the configuration steps above, and every client that binds gets a binder to
        // the same core handler.
        this.messenger = new Messenger(this.core.handler);
        return this.messenger.getBinder();
    }

    public final void onCreate() {
        try {
            ServiceCore.registerBuiltins();
            this.core.startTime = TimeSource.nowMillis();
            this.core.startElapsed = TimeSource.elapsedMillis();
            this.core.start();
        } catch (Throwable th) {
            ErrorLogger.log(th, "ApsServiceCore", "onCreate");
        }
    }

    public final void onDestroy() {
        try {
            if (this.core != null) {
                this.core.handler.sendEmptyMessage(11);
            }
        } catch (Throwable th) {
            ErrorLogger.log(th, "ApsServiceCore", "onDestroy");
        }
    }
}
