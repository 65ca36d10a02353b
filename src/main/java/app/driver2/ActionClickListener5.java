/*
 * Runs one dialog-button action chosen by the kind code fixed at construction. Each action works
 * on the single string value held with it: showing the report dialog, starting a photo capture,
 * opening a link, opening the dialer or opening the card page. The activity is both the target of
 * the MainActivity calls and the Context that starts the intents.
 */
package app.driver2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.melsalix.chofer.MainActivity;

import kotlin.jvm.internal.Intrinsics;

/** Acciones de botones de diálogo: reporte, fotos, enlaces, llamada y tarjeta. */
public final class ActionClickListener5 implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick: 0 reports, 1 to 3 capture photos, 4 and 5 open a link and 6
     * dials. Any other value, negative ones included, opens the card page.
     */
    public final int kind;
    public final MainActivity activity;
    public final String value;

    public ActionClickListener5(MainActivity mainActivity, String value, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
        this.value = value;
    }

    /**
     * The pressed button index is ignored, so kind alone decides what happens.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Context context = this.activity;
        String value = this.value;
        switch (kind) {
            case 0: {
                boolean inForeground = MainActivity.inForeground;
                ((MainActivity) context).showReportDialog(value);
                return;
            }
            case 1: {
                boolean inForeground = MainActivity.inForeground;
                ((MainActivity) context).launchPhotoCapture(value);
                return;
            }
            case 2: {
                boolean inForeground = MainActivity.inForeground;
                ((MainActivity) context).launchPhotoCapture(value);
                return;
            }
            case 3: {
                boolean inForeground = MainActivity.inForeground;
                // The car capture is kept only for the exact string "carro". Anything else, null
                // included, maps to "chofer".
                String photoKind = !Intrinsics.areEqual(value, "carro") ? "chofer" : "carro";
                ((MainActivity) context).launchPhotoCapture(photoKind);
                return;
            }
            // Kinds 4 and 5 behave the same way. The value is parsed as a URI and shown with
            // ACTION_VIEW, and if the start fails, for example because no app handles it, a long
            // toast appears and nothing propagates.
            case 4: {
                boolean inForeground = MainActivity.inForeground;
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(value)));
                    return;
                } catch (Exception e) {
                    Toast.makeText(context, "No se pudo abrir el navegador", 1).show();
                    return;
                }
            }
            case 5: {
                boolean inForeground = MainActivity.inForeground;
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(value)));
                    return;
                } catch (Exception e) {
                    Toast.makeText(context, "No se pudo abrir el navegador", 1).show();
                    return;
                }
            }
            case 6:
                try {
                    // Only opens the dialer with the number filled in and places no call. Failures
                    // are swallowed without any feedback.
                    context.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + value)));
                    return;
                } catch (Exception ignored) {
                    return;
                }
            // Appends the value as the c query parameter. Unlike kinds 4 to 6 nothing is caught
            // here, so a null value (String.concat throws) or a failed start reaches the caller.
            default:
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://dispatch.example/chofer/tarjeta/?c=".concat(value))));
                return;
        }
    }
}
