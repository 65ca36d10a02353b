/*
 * Handles a click on a MainActivity view in one of five ways chosen by mode: a notice sheet,
 * starting the route through ServicioChofer, forwarding to the start-route button, opening the
 * phone dialer, or showing a quote. The stored text means something different in each mode: a size
 * shown in the notice, a quote id, a phone number, or the quote to show.
 */
package app.driver2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melsalix.chofer.MainActivity;
import com.melsalix.chofer.R;
import com.melsalix.chofer.ServicioChofer;

import kotlin.text.StringsKt;

public final class ActionClickListener2 implements android.view.View.OnClickListener {
    /**
     * Values 0 to 3 select the matching case in onClick. Any other value falls to the
     * quote-showing default, including the 4 that the two-argument constructor stores.
     */
    public final int mode;
    public final String $text;
    public final MainActivity $this_invoke;

    public ActionClickListener2(MainActivity activity, String text) {
        this.mode = 4;
        this.$text = text;
        this.$this_invoke = activity;
    }

    public ActionClickListener2(MainActivity activity, String text, int mode) {
        this.mode = mode;
        this.$this_invoke = activity;
        this.$text = text;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                MainActivity mainActivity = this.$this_invoke;
                String str = this.$text;
                boolean inForeground = MainActivity.inForeground;
                // A non-blank text is added as a size. For example, "12 MB" ends the message with
                // " (pesa 12 MB).", while a blank text ends it with a plain period.
                new SheetDialogBuilder(mainActivity, 0).setTitle("Primero termina el turno")
                        .setMessage("Instalar la versión nueva cierra la app un momento, y con el turno abierto dejarías de recibir ofertas.\n\nCuando toques «Terminar turno», esta línea te deja actualizar"
                        + (!StringsKt.isBlank(str) ? " (pesa " + str + ")." : ".")).setPositiveButton("Entendido", null)
                        .show();
                return;
            }
            case 1: {
                // Both quote cases act only when findQuoteById returns a quote for the text;
                // otherwise the click does nothing.
                if (MainActivity.findQuoteById(this.$this_invoke, this.$text) != null) {
                    ServicioChofer companion = ServicioChofer.Companion;
                    ServicioChofer chofer = ServicioChofer.Companion;
                    // The Companion field may be null, so the route starts only when it is set.
                    if (chofer != null) {
                        chofer.iniciarRuta();
                    }
                }
                return;
            }
            case 2: {
                MainActivity mainActivity = this.$this_invoke;
                if (MainActivity.findQuoteById(mainActivity, this.$text) != null) {
                    // Clicking the button runs the same handler as a manual tap instead of
                    // repeating that logic here.
                    mainActivity.findViewById(R.id.btn_iniciar_ruta).performClick();
                }
                return;
            }
            case 3: {
                Context context = this.$this_invoke;
                String str = this.$text;
                boolean inForeground = MainActivity.inForeground;
                try {
                    // Any exception from startActivity is swallowed, so when no app takes the dial
                    // intent the click has no effect.
                    context.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + str)));
                } catch (Exception e) {}
                return;
            }
            default: {
                String str = this.$text;
                MainActivity mainActivity = this.$this_invoke;
                // A null text leaves the click with no effect.
                if (str != null) {
                    MainActivity.showQuote(mainActivity, str, null, null, 62);
                } else {
                    boolean inForeground = MainActivity.inForeground;
                }
                return;
            }
        }
    }
}
