package com.melsalix.chofer;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The shift's foreground service.
 */
public final class ServicioChofer extends Service {
    public static ServicioChofer instance;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
