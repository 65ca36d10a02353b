/*
 * Runs one of three deferred actions for the main activity, chosen by the action code given at
 * construction and carried out when invoke is called, which then returns Unit. Code 0 marks
 * arrival through the running driver service when the url field names a quote the activity can
 * find. Code 1 opens the url field as a link. Any other code sends the url field as a status
 * update. The url field therefore holds a quote id, a link or a status text, depending on the
 * code.
 */
package app.driver2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.melsalix.chofer.MainActivity;
import com.melsalix.chofer.ServicioChofer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActivityAction implements Function0 {
    public final int action;

    public final MainActivity activity;
    public final String url;
    public ActivityAction(final MainActivity mainActivity, final String url, final int action) {
        this.action = action;
        this.activity = mainActivity;
        this.url = url;
    }

    @Override
    public final Object invoke() {
        switch (action) {
        case 0:
            final MainActivity activity = this.activity;
            if (MainActivity.findQuoteById(activity, this.url) != null) {
                final ServicioChofer instance = ServicioChofer.instance;
                final ServicioChofer service = ServicioChofer.instance;
                // ServicioChofer.instance is null until the service has started. In that case a
                // short toast asks the user to swipe again, and arrival is not marked.
                if (service != null) {
                    service.marcarLlegada();
                    break;
                }
                Toast.makeText(activity, "El servicio de ubicación aún está iniciando. Vuelve a deslizar.", 0).show();
                break;
            }
            break;
        case 1:
            final Context context = this.activity;
            final String url = this.url;
            final boolean inForeground = MainActivity.inForeground;
            try {
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            }
            catch (final ActivityNotFoundException ex) {
                Toast.makeText(context, "No hay cómo abrir el enlace en este teléfono", 1).show();
            }
            break;
        default:
            final MainActivity owner = this.activity;
            final String status = this.url;
            final boolean foreground = MainActivity.inForeground;
            owner.sendStatusUpdate(status);
            break;
        }
        return Unit.INSTANCE;
    }
}
