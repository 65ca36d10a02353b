/*
 * Dialog click listener that passes the captured slot, amounts, timestamp and count to the running
 * ServicioChofer's complete method.
 */
package app.driver2;

import android.content.DialogInterface;

import com.melsalix.chofer.MainActivity;
import com.melsalix.chofer.ServicioChofer;

public final class ConfirmClickListener4 implements DialogInterface.OnClickListener {

    public final Integer slot;
    public final double[] amounts;
    public final long timestamp;
    public final int count;

    public ConfirmClickListener4(Integer num, double[] dArr, long j, int i) {
        slot = num;
        amounts = dArr;
        timestamp = j;
        count = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Integer slot = this.slot;
        double[] amounts = this.amounts;
        long timestamp = this.timestamp;
        int count = this.count;
        boolean z = MainActivity.inForeground;
        ServicioChofer servicioChofer = ServicioChofer.instance;
        ServicioChofer servicioChofer2 = ServicioChofer.instance;
        // If no service instance exists, the click does nothing and the captured values are
        // dropped.
        if (servicioChofer2 != null) {
            servicioChofer2.complete(slot, amounts, timestamp, count);
        }

    }
}
