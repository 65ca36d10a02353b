/*
 * One click listener serves several unrelated dialogs: the class id given to the constructor picks
 * the branch in onClick, and the two captured objects are cast to whatever that branch expects, so
 * each caller must pass them in the order its case reads them. Branches act on the driver service
 * singleton, the shared RideStore state, SharedPreferences and the activity. The clicked item
 * index matters only in cases 3, 5 and 7. Any throwable, including a checked one, leaves onClick
 * as it was thrown.
 */
package app.driver2;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import com.melsalix.chofer.MainActivity;
import com.melsalix.chofer.ServicioChofer;

import java.util.List;

import org.json.JSONObject;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

public final class DialogClickHandler4 implements DialogInterface.OnClickListener {
    /**
     * Selects the onClick branch: values 0 to 7 have their own cases, and any other value falls to
     * the hidden-place branch.
     */
    public final int $r8$classId;
    /**
     * The type of this object depends on the class id; for example, it is the trip id in case 0
     * and the activity in case 2.
     */
    public final Object f$0;
    public final Object f$1;

    public /* synthetic */ DialogClickHandler4(int i, Object obj, Object obj2) {
        this.$r8$classId = i;
        this.f$0 = obj;
        this.f$1 = obj2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        try {
            switch (this.$r8$classId) {
                case 0:
                    TripStatusCard cardView = (TripStatusCard) this.f$1;
                    String viajeId = (String) this.f$0;
                    // The trip is marked picked up only when the service is running and the
                    // store's current trip has this id and is not yet picked. Any mismatch falls
                    // through to the toast, so a dialog left open after the trip changed updates
                    // nothing.
                    ServicioChofer servicioChofer = ServicioChofer.instance;
                    if (servicioChofer != null) {
                        TripState uiState = (TripState) RideStore.store.getValue();
                        ActiveTrip trip = uiState.viaje;
                        if (trip != null && Intrinsics.areEqual(trip.tripId, viajeId)) {
                            if (!trip.picked) {
                                servicioChofer.actualizarEstadoViaje(viajeId, "recogido");
                                // Besides the local state update, a message with type "recogido"
                                // and the trip id is queued on the service. JSONObject.put can
                                // throw a checked JSONException, which the outer catch rethrows
                                // unchanged.
                                JSONObject put = new JSONObject().put("t", "recogido").put("viajeId", viajeId);
                                servicioChofer.encolarMensaje(put);
                                return;
                            }
                        }
                    }
                    Toast.makeText(cardView.activity, "Ese viaje ya cambió: no se marcó nada.", 1).show();
                    break;
                case 1:
                    SharedPreferences sharedPreferences = (SharedPreferences) this.f$0;
                    TripState pantalla = (TripState) this.f$1;
                    // Stores the screen's novedadesTs under "novedades_visto" to record which news
                    // timestamp has been seen.
                    sharedPreferences.edit().putLong("novedades_visto", pantalla.novedadesTs).apply();
                    break;
                case 2:
                    MainActivity mainActivity = (MainActivity) this.f$0;
                    PhoneBrand marca = (PhoneBrand) this.f$1;
                    // The guide is marked seen before any screen is tried, so it counts as seen
                    // even if every launch fails.
                    mainActivity.markSeen("guia_marca_vista");
                    // Brand ordinals 0 to 5 map to vendor-specific autostart or battery settings
                    // screens, which are tried in list order. Ordinal 6 has none, and any other
                    // ordinal throws NoWhenBranchMatchedException.
                    List selectedList = switch (marca.ordinal()) {
                        case 0 -> CollectionsKt.listOf(new Intent[]{DriverUtils.buildComponentIntent("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"), DriverUtils.buildComponentIntent("com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsConfigActivity").putExtra("package_name", mainActivity.getPackageName()).putExtra("package_label", "RutaMovil Conductor")});
                        case 1 -> CollectionsKt.listOf(new Intent[]{DriverUtils.buildComponentIntent("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"), DriverUtils.buildComponentIntent("com.huawei.systemmanager", "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity"), DriverUtils.buildComponentIntent("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"), DriverUtils.buildComponentIntent("com.hihonor.systemmanager", "com.hihonor.systemmanager.startupmgr.ui.StartupNormalAppListActivity")});
                        case 2 -> CollectionsKt.listOf(new Intent[]{DriverUtils.buildComponentIntent("com.samsung.android.lool", "com.samsung.android.sm.battery.ui.BatteryActivity"), DriverUtils.buildComponentIntent("com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity"), DriverUtils.buildComponentIntent("com.samsung.android.sm", "com.samsung.android.sm.ui.battery.BatteryActivity")});
                        case 3 -> CollectionsKt.listOf(new Intent[]{DriverUtils.buildComponentIntent("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"), DriverUtils.buildComponentIntent("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity"), DriverUtils.buildComponentIntent("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity"), DriverUtils.buildComponentIntent("com.oneplus.security", "com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity")});
                        case 4 -> CollectionsKt.listOf(new Intent[]{DriverUtils.buildComponentIntent("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"), DriverUtils.buildComponentIntent("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"), DriverUtils.buildComponentIntent("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager")});
                        case 5 -> CollectionsKt.listOf(DriverUtils.buildComponentIntent("com.transsion.phonemaster", "com.cyin.himgr.autostart.AutoStartActivity"));
                        case 6 -> CollectionsKt.emptyList();
                        default -> throw new NoWhenBranchMatchedException();
                    };
                    // The app's own details settings page is appended as the last resort, so for
                    // ordinal 6 it is the only candidate.
                    List resolvedList = CollectionsKt.plus(selectedList, new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + mainActivity.getPackageName())));
                    if (!resolvedList.isEmpty()) {
                        for (Object obj : resolvedList) {
                            Intent targetIntent = (Intent) obj;
                            // startActivity throws when a component does not exist on this device.
                            // The exception is swallowed and the next candidate is tried, and the
                            // first successful launch ends the handler.
                            try {
                                mainActivity.startActivity(targetIntent);
                                return;
                            } catch (Exception unused) {
                            }
                        }
                    }
                    // Reached only when no candidate could be started.
                    Toast.makeText(mainActivity, "Abre los Ajustes y sigue los pasos.", 1).show();
                    break;
                case 3:
                    ServicioChofer servicioChofer2 = ServicioChofer.instance;
                    if (servicioChofer2 != null) {
                        // The clicked index i selects the rejection reason from the captured
                        // String[]. Nothing happens when the service is not running.
                        servicioChofer2.rechazarOferta(((RideOffer) this.f$0).id, ((String[]) this.f$1)[i]);
                        break;
                    }
                    break;
                case 4:
                    MainActivity mainActivity2 = (MainActivity) this.f$0;
                    Intent intent = (Intent) this.f$1;
                    // If no activity can handle the intent, the toast tells the driver where to
                    // open the screen by hand.
                    try {
                        mainActivity2.startActivity(intent);
                        break;
                    } catch (Exception unused2) {
                        Toast.makeText(mainActivity2, "Ábrelo en Ajustes → Apps → RutaMovil Conductor", 1).show();
                        break;
                    }
                case 5:
                    TripState uiState2 = (TripState) this.f$0;
                    MainActivity mainActivity3 = (MainActivity) this.f$1;
                    // Item 0 opens the chat of the current trip, or does nothing if there is no
                    // trip; every other item opens the dispatch messenger dialog.
                    if (i == 0) {
                        ActiveTrip trip2 = uiState2.viaje;
                        if (trip2 != null) {
                            mainActivity3.openChatForTrip(trip2.tripId);
                            break;
                        }
                    } else {
                        DispatchMessenger.openDialog(mainActivity3);
                        break;
                    }
                    break;
                case 6:
                    MainActivity mainActivity4 = (MainActivity) this.f$0;
                    Action2 action2 = (Action2) this.f$1;
                    // The captured action must be a MapPin2, or the cast throws
                    // ClassCastException; its coordinates prefill the add-place dialog.
                    MapPin2 pin = (MapPin2) action2;
                    mainActivity4.showAddPlaceDialog(pin.lat, pin.lng, null);
                    break;
                case 7:
                    MainActivity mainActivity5 = (MainActivity) this.f$0;
                    DriverActions actionQueue = (DriverActions) this.f$1;
                    // The dialog is dismissed before the choice is applied and before the queued
                    // action runs.
                    dialogInterface.dismiss();
                    // First option turns the map start on, second turns it off
                    Boolean elegido = i == 0 ? Boolean.TRUE : (i == 1 ? Boolean.FALSE : null);
                    // Items other than 0 and 1 leave elegido null, which skips both saving the
                    // setting and actionQueue.call().
                    if (elegido != null) {
                        boolean btnPositive = elegido;
                        SharedPreferences driverPrefs = mainActivity5.getSharedPreferences("chofer", 0);
                        List list = PrefsMigration.legacyKeys;
                        // The setting is stored per user. Without a parsed user id, nothing is
                        // saved, re-rendered or requested, but the queued action still runs.
                        Integer ownerId = PrefsMigration.parseUserId(driverPrefs);
                        if (ownerId != null) {
                            int i8 = ownerId;
                            if (btnPositive) {
                                // Only a yes clears hasPendingDialog; a no leaves the flag as it
                                // was.
                                mainActivity5.hasPendingDialog = false;
                            }
                            driverPrefs.edit().putBoolean(PrefsMigration.keyForUser(i8, "inicio_mapa"), btnPositive).apply();
                            mainActivity5.renderScreen((TripState) RideStore.store.getValue());
                            mainActivity5.highlightFirstTip();
                            // Location is requested only when the option is turned on and neither
                            // fine nor coarse permission is held. columnCount is the request code,
                            // so the permission result handler sees that value.
                            if (btnPositive && !mainActivity5.hasPermission("android.permission.ACCESS_FINE_LOCATION") && !mainActivity5.hasPermission("android.permission.ACCESS_COARSE_LOCATION")) {
                                mainActivity5.requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, mainActivity5.columnCount);
                            }
                        }
                        actionQueue.call();
                        break;
                    }
                    break;
                default:
                    MainActivity mainActivity6 = (MainActivity) this.f$0;
                    Place2 place2 = (Place2) this.f$1;
                    // Adds this place's id to the hidden set and saves the result; an id that is
                    // already present leaves the set unchanged.
                    mainActivity6.saveHiddenPlaces(SetsKt.plus(mainActivity6.getHiddenPlaces(), place2.id));
                    break;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
