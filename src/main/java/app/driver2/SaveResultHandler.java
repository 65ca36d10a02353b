/*
 * Three-argument callback run when a saved place draft gets an outcome. It reacts only when the
 * draft's `clave` matches the one it was built for, and only the first time, because a shared
 * `Ref.BooleanRef` acts as a one-shot latch. It turns the outcome into a dialog title and message,
 * shows the draft's services in enum order together with its name, and then notifies the activity
 * through `onPlaceSaved`.
 */
package app.driver2;

import android.app.AlertDialog;

import com.melsalix.chofer.MainActivity;

import java.util.ArrayList;
import java.util.Set;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class SaveResultHandler implements Function3 {
    public final PlaceDraft state;
    /**
     * Mutable holder passed by reference, so any code holding the same `Ref` can see or set the
     * latch. Once it is true, every later call returns without doing anything.
     */
    public final Ref.BooleanRef flag;
    public final MainActivity activity;

    public SaveResultHandler(PlaceDraft envio, Ref.BooleanRef flag, MainActivity mainActivity) {
        this.state = envio;
        this.flag = flag;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        PlaceDraft envio = (PlaceDraft) obj;
        SaveOutcome2 saveOutcome2 = (SaveOutcome2) obj2;
        Integer num = (Integer) obj3;
        boolean inForeground = MainActivity.inForeground;
        // The first two arguments must be non-null. The third, an `Integer`, may be null, and that
        // case selects a different message below.
        Intrinsics.checkNotNullParameter(envio, "e");
        Intrinsics.checkNotNullParameter(saveOutcome2, "tras");
        PlaceDraft envio2 = this.state;
        // `clave` is compared by value with `equals`, so an equal but distinct draft object still
        // matches.
        if (envio.clave.equals(envio2.clave) && !this.flag.element) {
            // The latch is set before the dialog is built, so a repeated outcome for the same
            // draft cannot show a second dialog.
            this.flag.element = true;
            Pair pair;
            if (saveOutcome2 instanceof DeliveryLocation) {
                pair = new Pair("Pendiente de confirmar", "Queda pendiente de confirmar: solo t\u00fa lo ves hasta que lo revisen.");
            } else if (saveOutcome2 instanceof Rejected) {
                String reason = ((Rejected) saveOutcome2).reason;
                String message;
                // A string switch on the reason code; any code not listed falls through to the
                // generic "could not save" text.
                switch (reason) {
                    case "punto_invalido":
                        message = "Marca el lugar en el mapa.";
                        break;
                    case "tope_dia":
                        message = "Ya enviaste muchos lugares hoy. Prueba ma\u00f1ana.";
                        break;
                    case "sin_provincia":
                        message = "Ese punto no cae en ninguna provincia (\u00bfen el mar?). Mu\u00e9velo a tierra.";
                        break;
                    case "nombre_invalido":
                        message = "El nombre no vale: sin tel\u00e9fonos ni enlaces.";
                        break;
                    case "horario_invalido":
                        message = "El horario no vale: escr\u00edbelo corto.";
                        break;
                    default:
                        message = "No se pudo guardar ese lugar.";
                        break;
                }
                pair = new Pair("No se guard\u00f3", message);
            } else {
                // Besides `DeliveryLocation` and `Rejected`, the only accepted outcome is
                // `DefaultHolder.INSTANCE`. Any other `SaveOutcome2` throws
                // `NoWhenBranchMatchedException`.
                if (!saveOutcome2.equals(DefaultHolder.INSTANCE)) {
                    throw new NoWhenBranchMatchedException();
                }
                // A null third argument picks the no-signal text. Any non-null value, including 0,
                // picks the will-retry text.
                String message = num == null
                        ? "Sin se\u00f1al: se env\u00eda solo cuando vuelva. Mientras, solo t\u00fa lo ves."
                        : "No se pudo enviar ahora. Queda guardado en el tel\u00e9fono y se reintenta solo. Mientras, solo t\u00fa lo ves.";
                pair = new Pair("Guardado en el tel\u00e9fono", message);
            }
            String str = (String) pair.getFirst();
            String str2 = (String) pair.getSecond();
            AlertDialog.Builder builder = new SheetDialogBuilder(this.activity, 0).setTitle(str);
            Set servicios = envio2.servicios;
            // Iterating the enum rather than the set makes the order follow enum declaration
            // order, whatever order the set iterates in.
            TireHelpKind[] kinds = TireHelpKind.values();
            ArrayList list = new ArrayList<>();
            for (TireHelpKind kind : kinds) {
                if (servicios.contains(kind)) {
                    list.add(kind);
                }
            }
            // A limit of -1 means nothing is truncated. Items are joined with " · ", and the
            // result is followed by " · ", the draft name, a blank line and the message. With no
            // matching services, the text therefore begins with " · ".
            builder.setMessage(CollectionsKt.joinToString(list, " \u00b7 ", "", "", -1, "...", new ItemFormatter(10)) + " \u00b7 " + envio2.nombre + "\n\n" + str2)
                    .setPositiveButton("Entendido", null).show();
            // Called once per handler, right after `show()`, and only in the branch where the
            // latch was just set.
            this.activity.onPlaceSaved();
        }
        return Unit.INSTANCE;
    }
}
