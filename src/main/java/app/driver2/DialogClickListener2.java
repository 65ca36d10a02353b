/*
 * Handles a dialog button for four different dialogs, picking the action by kind and casting the
 * four Object fields to the types that action needs. Kind 0 shows a toast instead of installing
 * when the MainThreadTask returns true, and otherwise downloads and installs the update. Kind 1
 * requests the detailed map for a province. Kind 2 removes the ids of every place offering a given
 * tire help kind from the hidden set. Any other kind opens the map dialog on Wi-Fi, or else shows
 * a pause dialog with a choice to download over mobile data.
 */
package app.driver2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.melsalix.chofer.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONObject;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    /**
     * The two typed constructors fix kind to 1 and 3. Kinds 0 and 2 come through the generic
     * constructor, whose int sets kind directly.
     */
    public final int kind;
    /**
     * Field names do not match their content in every kind. For example, kind 2 keeps the hidden
     * set in $destino and the places in $version, and kind 0 keeps the activity in $destino.
     */
    public final Object $destino;
    public final Object $this_verMapa;
    public final Object $version;
    public final Object $zonas;

    public DialogClickListener2(MainActivity mainActivity, String str, JSONObject jSONObject, Long l) {
        this.kind = 1;
        this.$this_verMapa = mainActivity;
        this.$version = str;
        this.$destino = jSONObject;
        this.$zonas = l;
    }

    /**
     * This stores arguments in a different order than the kind 1 constructor: the province goes to
     * $zonas and the text to $version.
     */
    public DialogClickListener2(MainActivity mainActivity, JSONObject jSONObject, Province province, String str) {
        this.kind = 3;
        this.$this_verMapa = mainActivity;
        this.$destino = jSONObject;
        this.$zonas = province;
        this.$version = str;
    }

    /**
     * Fields are filled in the order $this_verMapa, $destino, $version, $zonas. The objects must
     * match the casts of the chosen kind, or onClick throws ClassCastException.
     */
    public DialogClickListener2(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.kind = i;
        this.$this_verMapa = obj;
        this.$destino = obj2;
        this.$version = obj3;
        this.$zonas = obj4;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                MainThreadTask mainThreadTaskQueueInRoute = (MainThreadTask) this.$this_verMapa;
                Activity activity = (Activity) this.$destino;
                String str = (String) this.$version;
                VersionInfo versionInfo = (VersionInfo) this.$zonas;
                // The task's Boolean result is unboxed. True shows a long toast and skips the
                // install entirely.
                if (((Boolean) mainThreadTaskQueueInRoute.invoke()).booleanValue()) {
                    Toast.makeText(activity, "Termina el turno para actualizar: instalar cierra la app.", 1).show();
                    break;
                } else {
                    DriverUtils.downloadAndInstallUpdate(activity, str, versionInfo);
                    break;
                }
            case 1:
                MainActivity mainActivity = (MainActivity) this.$this_verMapa;
                String str2 = (String) this.$version;
                JSONObject jSONObject = (JSONObject) this.$destino;
                Long l = (Long) this.$zonas;
                boolean z = MainActivity.inForeground;
                Toast.makeText(mainActivity, "Bajando el mapa detallado…", 0).show();
                // A short toast appears first. The province code then comes from
                // MapRepository.getProvinceCode on the stored JSON, and the Long and a kind 1
                // LambdaDispatcher are passed along.
                MainActivity.requestChoice(mainActivity, str2, MapRepository.getProvinceCode(jSONObject), null, false, l, true, new LambdaDispatcher(1, mainActivity), 76);
                break;
            case 2:
                MainActivity mainActivity2 = (MainActivity) this.$this_verMapa;
                Set set = (Set) this.$destino;
                Object obj = this.$version;
                TireHelpKind tireHelpKind = (TireHelpKind) this.$zonas;
                boolean z2 = MainActivity.inForeground;
                // Filters the places whose servicios contain the kind, maps them to ids, and saves
                // the hidden set minus those ids. For example, hidden {1,2,3} with places 2 and 4
                // offering the kind saves {1,3}.
                ArrayList arrayList = new ArrayList();
                Iterator it = ((Iterable) obj).iterator();
                while (true) {
                    if (!it.hasNext()) {
                        // collectionSizeOrDefault presizes the id list to the number of filtered
                        // places.
                        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
                        Iterator it2 = arrayList.iterator();
                        while (it2.hasNext()) {
                            arrayList2.add(Integer.valueOf(((Place2) it2.next()).id));
                        }
                        mainActivity2.saveHiddenPlaces(SetsKt.minus(set, CollectionsKt.toSet(arrayList2)));
                        break;
                    } else {
                        Object next = it.next();
                        if (((Place2) next).servicios.contains(tireHelpKind)) {
                            arrayList.add(next);
                        }
                    }
                }
                break;
            default:
                MainActivity mainActivity3 = (MainActivity) this.$this_verMapa;
                JSONObject jSONObject2 = (JSONObject) this.$destino;
                Province province = (Province) this.$zonas;
                String str3 = (String) this.$version;
                boolean z3 = MainActivity.inForeground;
                // Without Wi-Fi nothing is downloaded here. The dialog offers waiting, or
                // continuing on mobile data through a DialogClickListener3 of kind 11.
                if (!mainActivity3.isWifiConnected()) {
                    AlertDialog alertDialogShow = RideHelpers.buildDialogTitle(new SheetDialogBuilder(mainActivity3, 0), DriverUtils.iconForKind("mapa"), "Descarga en pausa", false).setMessage("Se pausó para no gastar tus datos (" + str3 + "). Lo bajado se guarda y sigue después; el mapa está siempre en el menú.").setPositiveButton("Seguir después", (DialogInterface.OnClickListener) null).setNegativeButton("Bajarlo con datos", new DialogClickListener3(mainActivity3, jSONObject2, province, 11)).show();
                    Intrinsics.checkNotNullExpressionValue(alertDialogShow, "show(...)");
                    mainActivity3.bindDialogScope(alertDialogShow);
                    break;
                } else {
                    // With Wi-Fi, showMapDialog is called directly with the stored JSON and
                    // province.
                    MainActivity.showMapDialog(mainActivity3, jSONObject2, province, true, false, null, null, 240);
                    break;
                }
        }
    }
}
