/*
 * Runs one of many driver-screen actions on a MainActivity, chosen by actionId each time invoke or
 * call runs. Most cases show a toast, open a SheetDialogBuilder dialog, start a browser intent, or
 * delegate to an activity method, and then return Unit. Cases 20, 22 and 23 and the default return
 * a value instead: the pending alert, a builder context, the map panel view, or the Wi-Fi state.
 * Several cases read the "chofer" prefs, and a missing token or user id makes them do nothing.
 * Every throwable, checked ones included, leaves through sneakyThrow unchanged.
 */
package app.driver2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melsalix.chofer.MainActivity;
import com.melsalix.chofer.R;
import com.melsalix.chofer.ServicioChofer;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;

import app.chofer.actions.StateReducer;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.RangesKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.Pair;

/**
 * One instance is bound to one action. Case 18 builds a second instance with id 19 to use as its
 * dismiss callback.
 */
public final class DriverActions implements Function0 {

    /**
     * Picks the switch case in invoke. Ids with no case of their own fall through to the Wi-Fi
     * check in default.
     */
    public final int actionId;
    public final MainActivity activity;

    public DriverActions(MainActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    /** Runs the action, as invoke does; the dialog listeners call it by this name. */
    public final Object call() {
        return invoke();
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.actionId) {
                case 0: {
                    MainActivity activity = this.activity;
                    boolean foreground = MainActivity.inForeground;
                    // The duration value 1 is Toast.LENGTH_LONG.
                    Toast.makeText(activity, "Primero termina el viaje en curso", 1).show();
                    return Unit.INSTANCE;
                }
                case 1: {
                    MainActivity activity = this.activity;
                    boolean foreground = MainActivity.inForeground;
                    activity.showPhotoPicker();
                    return Unit.INSTANCE;
                }
                case 2: {
                    MainActivity activity = this.activity;
                    boolean foreground = MainActivity.inForeground;
                    SharedPreferences prefs = activity.getSharedPreferences("chofer", 0);
                    Intrinsics.checkNotNull(prefs);
                    String token = prefs.getString("token", null);
                    // With no stored token, no dialog is shown and the action ends quietly.
                    if (token != null) {
                        // The token is URL-encoded into the fragment, so a token "a b" becomes
                        // "a+b". A checked UnsupportedEncodingException here would leave through
                        // sneakyThrow.
                        String url = "https://rides.example/chofer/#t=" + URLEncoder.encode(token, "UTF-8") + "&abrir=segundo&app";
                        new SheetDialogBuilder(activity, 0).setTitle("Segundo chofer de mi vehículo").setCancelable(false).setMessage("Comparte tu vehículo y su permiso. Cada chofer mantiene su cuenta, ganancias y calificación.\n\nTen a mano su foto y la de su licencia.")
                                .setPositiveButton("Abrir en navegador", new ActionClickListener5(activity, url, 4))
                                .setNegativeButton("Ahora no", null).show();
                    }
                    return Unit.INSTANCE;
                }
                case 3: {
                    MainActivity activity = this.activity;
                    boolean foreground = MainActivity.inForeground;
                    SharedPreferences prefs = activity.getSharedPreferences("chofer", 0);
                    JSONArray shifts;
                    try {
                        List legacyKeys = PrefsMigration.legacyKeys;
                        Intrinsics.checkNotNull(prefs);
                        // Shifts are stored under a per-user key. With no parsable user id the
                        // JSON stays "[]", which leads to the empty-list message.
                        Integer userId = PrefsMigration.parseUserId(prefs);
                        String json = "[]";
                        if (userId != null) {
                            String stored = prefs.getString(PrefsMigration.keyForUser(userId.intValue(), "turnos"), "[]");
                            if (stored != null) {
                                json = stored;
                            }
                        }
                        shifts = new JSONArray(json);
                    } catch (Exception e) {
                        shifts = new JSONArray();
                    }
                    TextMapper textMapper = new TextMapper(12);
                    // Joins entries 0 to length-1 with a blank line between each, and formats
                    // every entry with StateReducer(9) and TextMapper(12). A limit of -1 means the
                    // list is never cut short.
                    String join = shifts.length() == 0 ? "Aún no tienes turnos cerrados." : CollectionsKt.joinToString(RangesKt.until(0, shifts.length()), "\n\n", "", "", -1, "...", new StateReducer(9, shifts, textMapper));
                    new SheetDialogBuilder(activity, 0).setTitle("Mis turnos").setCancelable(false).setMessage(join).setPositiveButton("OK", null).show();
                    return Unit.INSTANCE;
                }
                case 4: {
                    MainActivity activity = this.activity;
                    boolean foreground = MainActivity.inForeground;
                    activity.showReportDialog(null);
                    return Unit.INSTANCE;
                }
                case 5: {
                    Context context = this.activity;
                    boolean foreground = MainActivity.inForeground;
                    Intrinsics.checkNotNullParameter(context, "ctx");
                    // The prefs are only checked for null here; nothing is read from them.
                    Intrinsics.checkNotNullExpressionValue(context.getSharedPreferences("chofer", 0), "getSharedPreferences(...)");
                    // Opens the driver school page in the browser with a VIEW intent.
                    Uri uri = Uri.parse("https://rides.example" + "/chofer/escuela/");
                    context.startActivity(new Intent("android.intent.action.VIEW", uri));
                    return Unit.INSTANCE;
                }
                case 6: {
                    MainActivity activity = this.activity;
                    boolean foreground = MainActivity.inForeground;
                    activity.getClass();
                    // Flag 63 is Html.FROM_HTML_MODE_COMPACT.
                    Spanned html = Html.fromHtml("Ruta Demo · Versión 0.4.109<br><br><b>Datos del mapa</b><br>© Colaboradores de OpenStreetMap<br>Huellas de edificios © Microsoft<br>Open Database License (ODbL) 1.0.<br><br><a href=\"https://www.openstreetmap.org/copyright\">Ver licencia</a>", 63);
                    Dialog dialog = RideHelpers.buildDialogTitle(new SheetDialogBuilder(activity, 0), DriverUtils.iconForKind("acerca"), "Acerca de la aplicación", false).setMessage(html).setPositiveButton("Cerrar", null).show();
                    // The message view is looked up after show(), once it exists. Setting
                    // LinkMovementMethod makes the license link tappable.
                    TextView textView = (TextView) dialog.findViewById(android.R.id.message);
                    if (textView != null) {
                        textView.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                    activity.trackDialog(dialog);
                    return Unit.INSTANCE;
                }
                case 7: {
                    MainActivity activity = this.activity;
                    boolean foreground = MainActivity.inForeground;
                    activity.showTour(true);
                    return Unit.INSTANCE;
                }
                case 8: {
                    MainActivity activity = this.activity;
                    boolean foreground = MainActivity.inForeground;
                    SharedPreferences prefs = activity.getSharedPreferences("chofer", 0);
                    Intrinsics.checkNotNull(prefs);
                    String token = prefs.getString("token", null);
                    if (token != null) {
                        // Like case 2, but the URL points at the pricing page and carries only the
                        // encoded token.
                        String url = "https://rides.example/chofer/precios/#t=" + URLEncoder.encode(token, "UTF-8");
                        new SheetDialogBuilder(activity, 0).setTitle("Dime tú el precio").setMessage("Marcas un viaje en el mapa, ves lo que cobraría la app y dices cuánto cobrarías tú.\n\nNo hay que escribir nada. De ahí salen las tarifas.")
                                .setPositiveButton("Abrir", new ActionClickListener5(activity, url, 5))
                                .setNegativeButton("Ahora no", null).show();
                    }
                    return Unit.INSTANCE;
                }
                case 9: {
                    MainActivity activity = this.activity;
                    boolean foreground = MainActivity.inForeground;
                    SharedPreferences prefs = activity.getSharedPreferences("chofer", 0);
                    Intrinsics.checkNotNull(prefs);
                    String token = prefs.getString("token", null);
                    if (token != null) {
                        // Does the card work on the activity's coroutine scope instead of this
                        // thread. Nothing starts without a token.
                        BuildersKt.launch(activity.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CardDialogTask(null, prefs, activity, token));
                    }
                    return Unit.INSTANCE;
                }
                case 10: {
                    MainActivity activity = this.activity;
                    boolean foreground = MainActivity.inForeground;
                    activity.getClass();
                    // Only asks for confirmation. Ending the shift is left to
                    // MainDialogClickListener(activity, 10).
                    new SheetDialogBuilder(activity, 0).setTitle("¿Terminar el turno?").setMessage("Dejarás de recibir viajes. Tus reservas aceptadas se quedan como están.")
                            .setPositiveButton("Terminar turno", new MainDialogClickListener(activity, 10))
                            .setNegativeButton("Seguir en turno", null).show();
                    return Unit.INSTANCE;
                }
                case 11: {
                    MainActivity activity = this.activity;
                    boolean foreground = MainActivity.inForeground;
                    activity.requestSync(false);
                    return Unit.INSTANCE;
                }
                case 12: {
                    MainActivity activity = this.activity;
                    boolean foreground = MainActivity.inForeground;
                    activity.uploadPushToken();
                    return Unit.INSTANCE;
                }
                case 13: {
                    MainActivity activity = this.activity;
                    boolean foreground = MainActivity.inForeground;
                    activity.showEarningsDialog();
                    return Unit.INSTANCE;
                }
                case 14: {
                    MainActivity activity = this.activity;
                    boolean foreground = MainActivity.inForeground;
                    HelpDialog.showHelp(activity);
                    return Unit.INSTANCE;
                }
                case 15: {
                    MainActivity activity = this.activity;
                    boolean foreground = MainActivity.inForeground;
                    DispatchMessenger messenger = DispatchMessenger.INSTANCE;
                    DispatchMessenger.openDialog(activity);
                    return Unit.INSTANCE;
                }
                case 16: {
                    MainActivity activity = this.activity;
                    boolean foreground = MainActivity.inForeground;
                    activity.showTripsDialog(new TripFilter(null, null, 15), null);
                    return Unit.INSTANCE;
                }
                case 17: {
                    MainActivity activity = this.activity;
                    boolean foreground = MainActivity.inForeground;
                    activity.showReservations();
                    return Unit.INSTANCE;
                }
                case 18: {
                    MainActivity activity = this.activity;
                    boolean foreground = MainActivity.inForeground;
                    // Passed to the choice handler so that picking an option can close
                    // activity.layoutDialog through case 19.
                    DriverActions dismissAction = new DriverActions(activity, 19);
                    SharedPreferences prefs = activity.getSharedPreferences("chofer", 0);
                    List legacyKeys = PrefsMigration.legacyKeys;
                    Intrinsics.checkNotNull(prefs);
                    Integer userId = PrefsMigration.parseUserId(prefs);
                    if (userId != null) {
                        // The "inicio_mapa" flag defaults to true. When it is true listStart is
                        // false, so option 0 is preselected; a stored false preselects option 1.
                        // With no user id, no dialog opens.
                        boolean listStart = !prefs.getBoolean(PrefsMigration.keyForUser(userId, "inicio_mapa"), true);
                        RideHelpers.buildDialogTitle(new SheetDialogBuilder(activity, 0), DriverUtils.iconForKind("vista"), "Vista de inicio", false)
                                .setSingleChoiceItems((CharSequence[]) MapOptions.options.toArray(new String[0]), listStart ? 1 : 0, new DialogClickHandler4(7, activity, dismissAction))
                                .setNegativeButton("Cancelar", null).show();
                    }
                    return Unit.INSTANCE;
                }
                case 19: {
                    // Dismisses whatever dialog the activity holds in layoutDialog. With none,
                    // nothing happens.
                    Dialog currentDialog = this.activity.layoutDialog;
                    if (currentDialog != null) {
                        currentDialog.dismiss();
                    }
                    return Unit.INSTANCE;
                }
                case 20:
                    // Returns the activity's pendingAlert field as it is, which may be null.
                    return this.activity.pendingAlert;
                case 21: {
                    MainActivity activity = this.activity;
                    boolean foreground = MainActivity.inForeground;
                    // Reads the active trip from the RideStore snapshot. With no trip, neither
                    // dialog opens.
                    ActiveTrip trip = ((TripState) RideStore.store.getValue()).viaje;
                    if (trip != null) {
                        ServicioChofer chofer = ServicioChofer.instance;
                        // The code dialog appears only when the trip asks for a code, the service
                        // instance exists, and its lastMessage is not this trip's id. In every
                        // other case the charge dialog opens.
                        if (trip.askCode && chofer != null && !Intrinsics.areEqual(chofer.lastMessage, trip.tripId)) {
                            final String tripId = trip.tripId;
                            LinearLayout layout = new LinearLayout(activity);
                            layout.setOrientation(1);
                            // Padding values are raw pixels, not dp.
                            layout.setPadding(48, 16, 48, 8);
                            EditText inputCode = new EditText(activity);
                            // Input type 2 is InputType.TYPE_CLASS_NUMBER. Together with the
                            // length filter, the field accepts at most 4 digits.
                            inputCode.setInputType(2);
                            inputCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                            inputCode.setHint("ej. 4821");
                            inputCode.setTextColor(activity.getColor(R.color.texto));
                            inputCode.setHintTextColor(activity.getColor(R.color.texto3));
                            ServicioChofer currentChofer = ServicioChofer.instance;
                            String savedCode = null;
                            if (currentChofer != null) {
                                // avisoAlerta holds a trip id as its first value and a code as its
                                // second. Used to prefill the field.
                                Pair pendingCode = currentChofer.avisoAlerta;
                                // A code kept for another trip is not offered.
                                if (pendingCode != null && !Intrinsics.areEqual(pendingCode.getFirst(), tripId)) {
                                    pendingCode = null;
                                }
                                if (pendingCode != null) {
                                    savedCode = (String) pendingCode.getSecond();
                                }
                            }
                            inputCode.setText(savedCode == null ? "" : savedCode);
                            final TextView errorText = new TextView(activity);
                            errorText.setTextSize(14.0f);
                            errorText.setTextColor(activity.getColor(R.color.peligro));
                            errorText.setPadding(0, 12, 0, 0);
                            layout.addView(inputCode);
                            layout.addView(errorText);
                            // A single mutable flag shared by the negative-button listener, the
                            // cancel handler and the show listener.
                            final Ref.BooleanRef awaitingCode = new Ref.BooleanRef();
                            awaitingCode.element = true;
                            final AlertDialog dialog = new SheetDialogBuilder(activity, 0).setTitle("Código de entrega")
                                    .setMessage("Pídeselo a quien recibe: son 4 cifras.").setView(layout)
                                    .setPositiveButton("Comprobar", null)
                                    .setNegativeButton("No me lo dieron", new DialogClickListener3(awaitingCode, activity, tripId, 1))
                                    .setOnCancelListener(new CancelHandler(1, awaitingCode)).create();
                            // Registered before show() so that it runs when the dialog first
                            // appears.
                            dialog.setOnShowListener(new DialogShowListener(dialog, inputCode, errorText, activity, tripId, awaitingCode));
                            dialog.show();
                        } else {
                            activity.showChargeDialog();
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 22: {
                    MainActivity activity = this.activity;
                    boolean foreground = MainActivity.inForeground;
                    // Returns the context of a new AlertDialog.Builder for this activity.
                    return new AlertDialog.Builder(activity).getContext();
                }
                case 23: {
                    MainActivity activity = this.activity;
                    boolean foreground = MainActivity.inForeground;
                    // Returns the map panel layout, or null if the activity has no view with that
                    // id.
                    return (LinearLayout) activity.findViewById(R.id.mapPanelCanvas);
                }
                case 24: {
                    MainActivity activity = this.activity;
                    boolean foreground = MainActivity.inForeground;
                    activity.loginWithToken();
                    return Unit.INSTANCE;
                }
                default: {
                    MainActivity activity = this.activity;
                    boolean foreground = MainActivity.inForeground;
                    // Reached for every id that has no case above.
                    return activity.isWifiConnected();
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns. The throw keyword is there only so the compiler accepts
            // this branch.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions such as UnsupportedEncodingException unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates with no wrapper.
        throw (T) thrown;
    }
}
