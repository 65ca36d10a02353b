/*
 * Saves a place entry from a dialog once a catalog is supplied. invoke takes the services,
 * coordinates and name from the first of these that applies: a matched catalog station, an
 * existing custom location, or the typed name with the dialog's default coordinates. It builds a
 * PlaceDraft under a new random id and appends it to the activity's stored list. It then closes
 * the dialog, refreshes the activity's service data and starts an upload whose outcome goes to
 * SaveResultHandler.
 */
package app.driver2;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.widget.EditText;

import com.melsalix.chofer.MainActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class TripFormSubmitter implements Function1 {
    public final Set services;
    public final EditText nameInput;
    public final EditText extraInput;
    public final double defaultLat;
    public final double defaultLng;
    public final ExistingStation location;
    public final MainActivity activity;
    public final AlertDialog dialog;

    public TripFormSubmitter(Set set, EditText editText, EditText editText2, double d, double d2, ExistingStation existingStation, MainActivity mainActivity, AlertDialog alertDialog) {
        this.services = set;
        this.nameInput = editText;
        this.extraInput = editText2;
        this.defaultLat = d;
        this.defaultLng = d2;
        this.location = existingStation;
        this.activity = mainActivity;
        this.dialog = alertDialog;
    }

    @Override
    public final Object invoke(Object obj) {
        Set set = this.services;
        EditText editText = this.nameInput;
        EditText editText2 = this.extraInput;
        double d = this.defaultLat;
        double d2 = this.defaultLng;
        ExistingStation existingStation = this.location;
        MainActivity mainActivity = this.activity;
        AlertDialog alertDialog = this.dialog;
        Catalog catalog = (Catalog) obj;
        boolean z = MainActivity.inForeground;
        Intrinsics.checkNotNullParameter(catalog, "c");
        // The same id names both the draft and the upload, which ties the upload result to this
        // entry.
        String string = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        String string2 = editText.getText().toString();
        String string3 = editText2.getText().toString();
        Object obj2 = catalog.items;
        long currentTimeMillis = System.currentTimeMillis();
        Intrinsics.checkNotNullParameter(set, "servicios");
        Intrinsics.checkNotNullParameter(string2, "nombre");
        Number num = existingStation != null ? existingStation.fuelStation : null;
        // getOrNull means an out-of-range or negative station index gives no station instead of
        // throwing.
        GasStation gasStation = num != null ? (GasStation) CollectionsKt.getOrNull((List) obj2, num.intValue()) : null;
        if (gasStation != null) {
            // A matched station adds GASOLINERA to the services. plus returns a new set, so the
            // field's set is not modified.
            set = SetsKt.plus(set, TireHelpKind.GASOLINERA);
        }
        Set set2 = set;
        // A negative contribution with valid coordinates marks a custom location
        Number num2 = existingStation != null ? existingStation.contribution : null;
        // For example, contribution -3 with lat 1.2 and lng 3.4 keeps the custom location.
        // Contribution 5, a null contribution, or a NaN coordinate clears it.
        if (num2 == null || num2.intValue() >= 0 || Double.isNaN(existingStation.lat) || Double.isNaN(existingStation.lng)) {
            num2 = null;
        }
        // Station coordinates take precedence, then the custom location, then the defaults passed
        // to the constructor.
        Pair coordinates = gasStation != null ? new Pair(Double.valueOf(gasStation.lat), Double.valueOf(gasStation.lng)) : num2 != null ? new Pair(Double.valueOf(existingStation.lat), Double.valueOf(existingStation.lng)) : new Pair(Double.valueOf(d), Double.valueOf(d2));
        double doubleValue = ((Number) coordinates.getFirst()).doubleValue();
        double doubleValue2 = ((Number) coordinates.getSecond()).doubleValue();
        String str;
        if (gasStation != null) {
            str = gasStation.name;
        } else if (num2 != null) {
            str = existingStation.name;
        } else {
            String trimmed = StringsKt.trim(string2).toString();
            Pattern pattern = Pattern.compile("\\s+");
            Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
            Intrinsics.checkNotNullParameter(trimmed, "input");
            // The typed name is trimmed, and each run of whitespace becomes one space, so "  Mi
            // casa " becomes "Mi casa".
            str = pattern.matcher(trimmed).replaceAll(" ");
            Intrinsics.checkNotNullExpressionValue(str, "replaceAll(...)");
        }
        String extra = string3 == null ? null : StringsKt.trim(string3).toString();
        // An extra text that is empty after trim is stored as null, not as "".
        if (extra != null && extra.length() <= 0) {
            extra = null;
        }
        Integer num3 = existingStation != null ? existingStation.contribution : null;
        // Only positive contributions are stored. Zero and negative values, including the
        // custom-location marker, become null.
        if (num3 != null && num3.intValue() <= 0) {
            num3 = null;
        }
        // The station key is name|lat|lng with five decimals in Locale.ROOT, so the separator is
        // always a dot. For example, 10.123456 becomes "10.12346".
        String str2 = gasStation != null ? String.valueOf(gasStation.name) + '|' + String.format(Locale.ROOT, "%.5f", Arrays.copyOf(new Object[]{Double.valueOf(gasStation.latitude)}, 1)) + '|' + String.format(Locale.ROOT, "%.5f", Arrays.copyOf(new Object[]{Double.valueOf(gasStation.longitude)}, 1)) : null;
        PlaceDraft envio = new PlaceDraft(string, set2, str, extra, doubleValue, doubleValue2, num3, str2, currentTimeMillis);
        // The new entry goes at the end of the list loaded with the current settings, and the
        // whole list is saved back.
        mainActivity.saveChatList(CollectionsKt.plus(mainActivity.loadPlaces(mainActivity.loadChatSettings()), envio), mainActivity.loadChatSettings());
        alertDialog.dismiss();
        MapBridge mapBridge = mainActivity.callback;
        if (mapBridge != null) {
            // When callback is null, only the status push is skipped. The option update and the
            // upload still run.
            mapBridge.setStatus(mainActivity.buildServicesJson());
        }
        mainActivity.updateServiceOptions();
        // The elapsed-realtime clock is not changed by wall-clock adjustments, so later interval
        // checks stay consistent.
        mainActivity.lastRouteRequest = SystemClock.elapsedRealtime();
        Ref.BooleanRef gate = new Ref.BooleanRef();
        // The gate starts false and is passed together with the draft to the result handler.
        mainActivity.uploadData(string, new SaveResultHandler(envio, gate, mainActivity));
        return Unit.INSTANCE;
    }
}
