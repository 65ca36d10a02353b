/*
 * One Function1 class serving three unrelated jobs, picked by mode, with four untyped captured
 * slots whose meaning depends on that mode. Mode 0 lays out an input row horizontally or
 * vertically from a Boolean. Mode 1 rebuilds the active trip from a place object and server data
 * and stores a label. Any other mode marks the driver's own chat messages as read for the active
 * trip and recounts unread messages. Callers must fill the slots with exactly the types each mode
 * casts to, or invoke throws ClassCastException.
 */
package app.driver2;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsalix.chofer.ServicioChofer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;
import kotlin.collections.CollectionsKt;

public final class StateTransform2 implements Function1 {

    public final Object second;

    public final Object third;

    public final Object fourth;

    public final Object first;
    public final int mode;

    public StateTransform2(Object first, Object second, Object third, Object fourth, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.mode;
        switch (i) {
            case 0:
                Boolean bool = (Boolean) obj;
                LinearLayout root = (LinearLayout) this.first;
                EditText input = (EditText) this.second;
                TextView title = (TextView) this.third;
                Button button = (Button) this.fourth;
                boolean horizontal = bool.booleanValue();
                // Orientation 0 is horizontal and 1 is vertical.
                root.setOrientation(horizontal ? 0 : 1);
                // In a row, width 0 with weight 1 lets the input take all remaining width; in a
                // column, -1 (match parent) makes it full width. Height -2 wraps the content in
                // both cases.
                input.setLayoutParams(new LinearLayout.LayoutParams(horizontal ? 0 : -1, -2, horizontal ? 1.0f : 0.0f));
                input.setMaxLines(horizontal ? 1 : 4);
                // 8 hides the view and 0 shows it, so an empty title is hidden in either
                // orientation.
                title.setVisibility(title.getText().length() == 0 ? 8 : 0);
                // The button wraps its content in a row and spans the full width in a column.
                button.setLayoutParams(new LinearLayout.LayoutParams(horizontal ? -2 : -1, -2));
                return Unit.INSTANCE;
            case 1:
                JSONObject place = (JSONObject) this.first;
                JSONObject data = (JSONObject) this.second;
                List lista = (List) this.third;
                String label = (String) this.fourth;
                TripState est = (TripState) obj;
                ServicioChofer servicioChofer = ServicioChofer.instance;
                Intrinsics.checkNotNullParameter(est, "est");
                ActiveTrip activeTrip = est.viaje;
                ActiveTrip viajeNuevo = null;
                // Without an active trip, viajeNuevo stays null; the label is still written
                // through the copy below.
                if (activeTrip != null) {
                    // optDouble returns NaN for a missing or non-numeric key, and NaN is turned
                    // into null, so a missing coordinate clears the value rather than storing NaN.
                    // A null place gives null coordinates and empty text.
                    Double lat = place != null ? Double.valueOf(place.optDouble("lat")) : null;
                    if (lat != null && Double.isNaN(lat.doubleValue())) {
                        lat = null;
                    }
                    Double lng = place != null ? Double.valueOf(place.optDouble("lng")) : null;
                    if (lng != null && Double.isNaN(lng.doubleValue())) {
                        lng = null;
                    }
                    String txt = "";
                    if (place != null) {
                        String optText = place.optString("txt");
                        txt = optText != null ? optText : "";
                    }
                    // km and precio fall back to the trip's current values when data lacks them;
                    // for example, data {"precio": 500} keeps the current km and sets the price to
                    // 500. The last time argument is taken at rebuild time.
                    viajeNuevo = ActiveTrip.copy$default(activeTrip, data.optDouble("km", activeTrip.km), data.optInt("precio", activeTrip.price), false, 0, null, lat, lng, txt, lista, null, System.currentTimeMillis(), -1006632985, 16383);
                }
                return TripState.copy$default(est, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, viajeNuevo, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, label, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -16385, -33, -1, 511);
            default:
                String tripId = (String) this.first;
                ServicioChofer service = (ServicioChofer) this.second;
                JSONObject msg = (JSONObject) this.third;
                Set leidosServer = (Set) this.fourth;
                TripState e = (TripState) obj;
                ServicioChofer servicioChofer2 = ServicioChofer.instance;
                Intrinsics.checkNotNullParameter(e, "e");
                List chat = e.chat;
                ActiveTrip activeTrip2 = e.viaje;
                // The update applies only when the message's trip id matches the active trip;
                // otherwise the state is returned unchanged, so a message for another trip is
                // dropped.
                if (Intrinsics.areEqual(activeTrip2 != null ? activeTrip2.tripId : null, tripId)) {
                    // The new list is pre-sized to the chat's length, with 10 used when the size
                    // is unknown.
                    Collection updated = new ArrayList(CollectionsKt.collectionSizeOrDefault(chat, 10));
                    for (ChatMessage m : (List<ChatMessage>) chat) {
                        // own messages the server reports as read by the driver
                        if (m.mine && Intrinsics.areEqual(msg.optString("de"), "chofer") && leidosServer.contains(m.id)) {
                            m = ChatMessage.copyWith(m, 0L, 31);
                        }
                        updated.add(m);
                    }
                    List chatNuevo = (List) updated;
                    Intrinsics.checkNotNull(tripId);
                    // The unread count is taken over the original chat list, using the read ids
                    // the service keeps for this trip.
                    return TripState.copy$default(e, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, chatNuevo, ChatReadStore.countUnread(chat, ChatReadStore.getReadIds(service, tripId)), null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -201326593, -1, -1, 511);
                }
                return e;
        }
    }
}
