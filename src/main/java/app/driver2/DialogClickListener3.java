/*
 * Handles a dialog button press in one of twelve numbered ways plus a default, chosen by the
 * action code set at construction. Each case casts payload and extra to its own types. The first
 * constructor fixes the code at 10 and stores a card and a link. Depending on the case, a press
 * shows a follow-up dialog, updates the activity or its preferences, starts an intent, or launches
 * a coroutine on the activity's scope.
 */
package app.driver2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.Toast;

import com.melsalix.chofer.MainActivity;
import com.melsalix.chofer.ServicioChofer;

import java.util.HashMap;

import org.json.JSONObject;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class DialogClickListener3 implements DialogInterface.OnClickListener {
    public final int action;
    public final Object extra;
    public final MainActivity activity;
    public final Object payload;

    /**
     * Action 10 only: payload is the card, which may be null, and extra is the link to share.
     */
    public DialogClickListener3(final Tarjeta tarjeta, final String url, final MainActivity mainActivity) {
        this.action = 10;
        this.payload = tarjeta;
        this.extra = url;
        this.activity = mainActivity;
    }

    /**
     * The two general constructors store the same four values and differ only in argument order,
     * so a call site can use either one.
     */
    public DialogClickListener3(final MainActivity mainActivity, final Object payload, final Object extra, final int action) {
        this.activity = mainActivity;
        this.payload = payload;
        this.action = action;
        this.extra = extra;
    }

    public DialogClickListener3(final Object payload, final MainActivity mainActivity, final Object extra, final int action) {
        this.activity = mainActivity;
        this.payload = payload;
        this.action = action;
        this.extra = extra;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        switch (action) {
        // Payment entry: reads the amount the customer handed over and compares it with the
        // pending charge. It then either asks whether to keep the surplus for the customer or
        // completes the trip directly.
        case 0: {
            final EditText editText = (EditText)payload;
            final MainActivity activity = this.activity;
            final ActiveTrip activeTrip = (ActiveTrip)extra;
            final boolean inForeground = MainActivity.inForeground;
            // The trimmed text is parsed as an integer. Empty or non-numeric input gives null,
            // which later counts as no surplus.
            final Integer received = StringsKt.toIntOrNull(StringsKt.trim(editText.getText().toString()).toString());
            final int pendingCount = activity.getPendingCount();
            double[] routeCoords;
            // Route coordinates are passed on only while the activity is collecting extra data and
            // holds a trip. Otherwise completion receives null.
            if (activity.collectingExtra && activity.tripHolder != null) {
                routeCoords = activity.routeCoords;
            }
            else {
                routeCoords = null;
            }
            final long rideTimestamp = activity.getRideTimestamp();
            final int rideSeconds = activity.getRideSeconds();
            // Change the driver keeps for the customer, capped by the activity's limit.
            int min;
            // Example: charge 150, received 200 and a limit of 30 give min(50, 30) = 30. Received
            // 150 or less, an all-included trip or unparsable input gives 0.
            if (!activeTrip.allIncluded && received != null && received > pendingCount) {
                min = Math.min(received - pendingCount, activity.defaultColor);
            }
            else {
                min = 0;
            }
            // With a surplus the trip is not completed here. The confirm button's
            // ConfirmClickListener4 receives the received amount and the captured route values
            // instead.
            if (min > 0) {
                String s;
                // A blank passenger name falls back to a generic customer phrase.
                if (StringsKt.isBlank(activeTrip.passengerName)) {
                    s = "el cliente";
                }
                else {
                    s = activeTrip.passengerName;
                }
                final boolean toCredit = activeTrip.toCredit;
                CharSequence charSequence;
                // toCredit switches the title between saving the amount as credit for the person
                // who ordered and adding it to the named customer's account.
                if (toCredit) {
                    charSequence = "¿Guardar " + min + " CUP en el Crédito PideYa de quien hizo el pedido?";
                }
                else {
                    final StringBuilder sb = new StringBuilder("¿Agregar ");
                    sb.append(min);
                    sb.append(" CUP a la cuenta de ");
                    sb.append(s);
                    sb.append("?");
                    charSequence = sb.toString();
                }
                String intro;
                // When payBusiness is positive, the intro describes a charge whose delivery fee
                // the business pays; otherwise it describes the trip price.
                if (activeTrip.payBusiness > 0) {
                    final StringBuilder sb = new StringBuilder("Te dio ");
                    sb.append(received);
                    sb.append(" y el cobro es de ");
                    sb.append(pendingCount);
                    sb.append(" (el pedido: tu envío te lo paga el negocio).\n\n");
                    intro = sb.toString();
                }
                else {
                    final StringBuilder sb = new StringBuilder("Te dio ");
                    sb.append(received);
                    sb.append(" y el viaje es de ");
                    sb.append(pendingCount);
                    sb.append(".\n\n");
                    intro = sb.toString();
                }
                String message = intro;
                if (toCredit) {
                    message += "Díselo a quien te paga: el vuelto queda en el Crédito PideYa de quien pidió en PideYa.\n\n";
                }
                final StringBuilder sb = new StringBuilder(message);
                sb.append("Esos ");
                sb.append(min);
                sb.append(" CUP se te suman a lo que debes: son del cliente, no tuyos.");
                // The negative button has no listener, so declining only closes the sheet and this
                // press does not complete the trip.
                new SheetDialogBuilder(activity, 0).setTitle(charSequence).setMessage(sb.toString()).setPositiveButton("Sí, " + min + " CUP", new ConfirmClickListener4(received, routeCoords, rideTimestamp, rideSeconds)).setNegativeButton("No", null).show();
                break;
            }
            // No surplus: completion goes straight to the running service with no received amount.
            // If the service is not running, nothing happens.
            final ServicioChofer instance = ServicioChofer.instance;
            final ServicioChofer service = ServicioChofer.instance;
            if (service != null) {
                service.complete(null, routeCoords, rideTimestamp, rideSeconds);
                break;
            }
            break;
        }
        case 1: {
            // payload is a boolean holder shared with the code that built the dialog, and extra is
            // the service key whose stored pair is blanked.
            final Ref.BooleanRef gate = (Ref.BooleanRef)payload;
            final MainActivity activity = this.activity;
            final String service = (String)extra;
            final boolean inForeground = MainActivity.inForeground;
            // Clears gate.element before saving an empty value for this service.
            gate.element = false;
            activity.saveServicePair(service, "");
            break;
        }
        // Opens the scheduled ride's details with the flag set to true and the state's libres
        // value.
        case 2: {
            final MainActivity activity = this.activity;
            final ScheduledRide scheduledRide = (ScheduledRide)payload;
            final ScheduledState scheduledState = (ScheduledState)extra;
            final boolean inForeground = MainActivity.inForeground;
            activity.showTripDetails(scheduledRide, true, scheduledState.libres);
            break;
        }
        // Submits an offer choice. The chosen value is read from the int holder at click time, and
        // a saved token is required; without a token the press does nothing.
        case 3: {
            final MainActivity activity = this.activity;
            final RideOffer rideOffer = (RideOffer)payload;
            final Ref.IntRef holder = (Ref.IntRef)extra;
            final boolean inForeground = MainActivity.inForeground;
            final int chosen = holder.element;
            final SharedPreferences prefs = activity.getSharedPreferences("chofer", 0);
            Intrinsics.checkNotNull(prefs);
            final String token = prefs.getString("token", null);
            if (token == null) {
                break;
            }
            final OfferSeqStore settingsStore = activity.settingsStore;
            final String id = rideOffer.id;
            // Tag this offer request with a new sequence number.
            final long requestSeq;
            // The increment, the record for this offer id and the read all happen under one lock,
            // so quick repeated presses get distinct numbers and the map keeps the latest number
            // per offer. For example, sequence 4 becomes 5 and the id maps to 5. OfferSubmitter
            // receives that same number.
            synchronized (settingsStore) {
                ++settingsStore.sequence;
                settingsStore.timestamps.put(id, settingsStore.sequence);
                requestSeq = settingsStore.sequence;
            }
            BuildersKt.launch(activity.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new OfferSubmitter(token, rideOffer, chosen, activity, requestSeq).invoke(continuation));
            break;
        }
        // which is the index of the pressed list item, so array must list the navigation apps in
        // the order shown. The choice is saved, the trip state is reapplied from the store, and
        // then the optional callback runs.
        case 4: {
            final MainActivity activity = this.activity;
            final String[] array = (String[])payload;
            final Function0 actionCallback = (Function0)extra;
            final boolean inForeground = MainActivity.inForeground;
            activity.getSharedPreferences("chofer", 0).edit().putString("nav_app", array[which]).apply();
            Toast.makeText(activity, "Guardado. La cambias cuando quieras en el menú.", 1).show();
            activity.applyTripState((TripState) RideStore.store.getValue());
            if (actionCallback != null) {
                actionCallback.invoke();
                break;
            }
            break;
        }
        // The action is cast to MapPin2 to open a station at its coordinates, so only pin actions
        // may be passed with this code.
        case 5: {
            final MainActivity activity = this.activity;
            final Action2 action2 = (Action2)payload;
            final ExistingStation existingStation = (ExistingStation)extra;
            final boolean inForeground = MainActivity.inForeground;
            final MapPin2 mapPin2 = (MapPin2)action2;
            activity.openStationAt(mapPin2.lat, mapPin2.lng, existingStation);
            break;
        }
        // A zero or positive kilometer value launches SaveRangeTask. For example, "0" is saved,
        // which the hint describes as no limit, while "-5" or "abc" only shows the hint toast.
        case 6: {
            final EditText editText = (EditText)payload;
            final MainActivity activity = this.activity;
            final String targetId = (String)extra;
            final boolean inForeground = MainActivity.inForeground;
            // Unlike the payment case, the text is not trimmed, so "12 " fails to parse and shows
            // the hint.
            final Integer kilometers = StringsKt.toIntOrNull(editText.getText().toString());
            if (kilometers != null && kilometers >= 0) {
                BuildersKt.launch(activity.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new SaveRangeTask(targetId, kilometers, activity).invoke(continuation));
                break;
            }
            Toast.makeText(activity, "Pon un número de kilómetros (0 = sin límite)", 1).show();
            break;
        }
        // Builds a confirmation saying the item disappears only from this account's map and naming
        // its services joined by TextMapper(13). Confirming hands the place to DialogClickHandler4
        // with code 8.
        case 7: {
            final MainActivity activity = this.activity;
            final TripCard card = (TripCard)payload;
            final Place2 place2 = (Place2)extra;
            final boolean inForeground = MainActivity.inForeground;
            final StringBuilder sb = new StringBuilder();
            sb.append(card.title);
            sb.append(" deja de salir en TU mapa, solo en esta cuenta. Los demás choferes lo siguen viendo.\n\nPara verlo otra vez: \u22ef \u2192 apaga y enciende ");
            sb.append(CollectionsKt.joinToString(place2.servicios, " o ", "", "", -1, "...", (Function1) new TextMapper(13)));
            sb.append(".");
            new SheetDialogBuilder(activity, 0).setTitle("¿Ocultar de tu mapa?").setMessage(sb.toString()).setPositiveButton("Ocultar", new DialogClickHandler4(8, activity, place2)).setNegativeButton("Cancelar", null).show();
            break;
        }
        // Launches the emergency alert sender on the activity scope with the alert id and alert
        // object; the click handler returns at once.
        case 8: {
            final MainActivity activity = this.activity;
            final String alertId = (String)payload;
            final Alert request = (Alert)extra;
            BuildersKt.launch(activity.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> EmergencyAlertSenderKt.EmergencyAlertSender(alertId, request, activity, continuation));
            break;
        }
        // The province id is stored before the task runs, so any read of cachedProvider inside the
        // task sees the new province.
        case 9: {
            final MainActivity activity = this.activity;
            final Province province = (Province)payload;
            final ActivityRouteTask activityRouteTask = (ActivityRouteTask)extra;
            activity.cachedProvider = province.id;
            activityRouteTask.invoke();
            break;
        }
        // Shares the card link as plain text through the system chooser. A null card simply leads
        // to the text without a bonus.
        case 10: {
            final Tarjeta tarjeta = (Tarjeta)payload;
            final String url = (String)extra;
            final Context context = this.activity;
            Integer bono;
            if (tarjeta != null) {
                bono = tarjeta.bono;
            }
            else {
                bono = null;
            }
            boolean withBonus = false;
            String bonoZona;
            if (tarjeta != null) {
                bonoZona = tarjeta.bonoZona;
            }
            else {
                bonoZona = null;
            }
            Intrinsics.checkNotNullParameter(url, "url");
            // Bonus wording needs bono above 0 (null counts as 0) and a non-null bonoZona that
            // isBlank does not reject.
            if ((bono != null ? bono : 0) > 0 && bonoZona != null && !StringsKt.isBlank(bonoZona)) {
                withBonus = true;
            }
            String message;
            // Example: bono 50 with bonoZona "Centro" gives the discount wording that names that
            // zone. A bono of 0 or null, or a blank zone, gives the shorter text ending in the
            // link.
            if (withBonus) {
                final StringBuilder sb = new StringBuilder("Pide tu taxi con RutaYa: precio claro ANTES de pedir y descuento en tu primer viaje dentro de ");
                sb.append(bonoZona);
                sb.append(". Entra con mi enlace: ");
                sb.append(url);
                message = sb.toString();
            }
            else {
                message = "Pide tu taxi con RutaYa: precio claro ANTES de pedir. Entra con mi enlace: ".concat(url);
            }
            final Intent intent = new Intent("android.intent.action.SEND").setType("text/plain").putExtra("android.intent.extra.TEXT", message);
            Intrinsics.checkNotNullExpressionValue(intent, "putExtra(...)");
            context.startActivity(Intent.createChooser(intent, "Compartir mi tarjeta"));
            break;
        }
        // Shows the map dialog for the JSON item and province with the flags true and false and no
        // further values.
        case 11: {
            final MainActivity activity = this.activity;
            final JSONObject jsonObject = (JSONObject)payload;
            final Province province = (Province)extra;
            MainActivity.showMapDialog(activity, jsonObject, province, true, false, null, null, 248);
            break;
        }
        // Every code not listed above, including negative ones, ends up here and launches
        // MapItemTask for the item id and province.
        default: {
            final MainActivity activity = this.activity;
            final String itemId = (String)payload;
            final Province province = (Province)extra;
            BuildersKt.launch(activity.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new MapItemTask(activity, itemId, province).invoke(continuation));
            break;
        }
        }
    }
}
