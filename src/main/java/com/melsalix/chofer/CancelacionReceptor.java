/*
 * Forwards the "viajeId" extra and the optional "cuenta" extra to DriverUtils.dismissCancelacion,
 * ignoring intents without a viajeId.
 */
package com.melsalix.chofer;

import app.driver2.DriverUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class CancelacionReceptor
    extends BroadcastReceiver {

  @Override
  public final void onReceive(Context context, Intent intent) {
    String viajeId = intent.getStringExtra("viajeId");
    if (viajeId == null) {
      return;
    }

    DriverUtils.dismissCancelacion(context, viajeId, intent.getStringExtra("cuenta"));
  }
}
