/*
 * Shows a quick-help dialog built from a fixed list of Spanish question-and-answer pairs. showHelp
 * builds a dialog through SheetDialogBuilder whose rows are the questions. Tapping a row goes to a
 * DialogButtonListener with mode 0, and the positive button goes to one with mode 1. The negative
 * button only closes the dialog.
 */
package app.driver2;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class HelpDialog {
    /**
     * Each Pair holds a question as its first value and an answer as its second. Row positions in
     * the dialog match positions in this list, so reordering the list reorders the rows.
     */
    public static final List items = CollectionsKt.listOf(new Pair[]{new Pair("¿Dónde veo mis viajes programados?", "Abre el menú y entra en Mis reservas. Revisa la ficha de cada viaje; la información guardada sin conexión no confirma cambios recientes."), new Pair("¿Cómo aviso de una calle cerrada?", "En los avisos del mapa, elige Calle cerrada y comprueba el punto del reporte. Hazlo cuando puedas detenerte con seguridad."), new Pair("¿Dónde veo mi resumen del turno?", "Consulta Mis ganancias desde el menú. Si necesitas aclarar un turno concreto, escribe a Despacho; esta ayuda no verifica cobros ni importes."), new Pair("¿Qué hago si pierdo conexión?", "Puedes consultar lo guardado y usar el mapa local donde haya cobertura. Los cambios pendientes necesitan confirmación al volver la conexión."), new Pair("¿Dónde están mis mensajes?", "Abre Escribir a Despacho en el menú. El chat con tu cliente sigue dentro de su viaje. La burbuja indica mensajes sin leer.")});

    public static void showHelp(Activity activity) {
        // A null activity throws here, with "a" given as the parameter name.
        Intrinsics.checkNotNullParameter(activity, "a");
        AlertDialog.Builder builder = new SheetDialogBuilder(activity, 0).setTitle("Ayuda rápida");
        Iterable iterable = items;
        // Sizes the list to the item count. If the iterable were not a Collection, it would use 10
        // instead.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            // Each row shows the first value of its pair. The cast fails if that field is not a String.
            arrayList.add((String) ((Pair) it.next()).getFirst());
        }
        // toArray with a String[0] allocates a String array of the right length. The cast to
        // CharSequence[] that follows works because String implements CharSequence.
        Object[] array = arrayList.toArray(new String[0]);
        CharSequence[] charSequenceArr = (CharSequence[]) array;
        AlertDialog.Builder itemsBuilder = builder.setItems(charSequenceArr, new DialogButtonListener(activity, 0));
        AlertDialog.Builder positiveButton = itemsBuilder.setPositiveButton("Hablar con Despacho", new DialogButtonListener(activity, 1));
        // A null listener means tapping Atrás only dismisses the dialog.
        positiveButton.setNegativeButton("Atrás", null).show();
    }
}
