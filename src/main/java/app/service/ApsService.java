/*
 * Android service that creates one ServiceBridge in onCreate and forwards binding and destruction
 * to it.
 */
package app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service that Android starts; its lifecycle is handed to ServiceBridge.
 */
public final class ApsService extends Service {
    /**
     * Null until onCreate runs, so onBind or onDestroy before that would throw
     * NullPointerException.
     */
    public ServiceBridge bridge = null;

    @Override
    public final void onCreate() {
        super.onCreate();
        this.bridge = new ServiceBridge(this);
        this.bridge.onCreate();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return this.bridge.onBind(intent);
    }

    @Override
    public final void onDestroy() {
        // The bridge is shut down before the framework's own teardown runs.
        this.bridge.onDestroy();
        super.onDestroy();
    }
}
