/*
 * Maps one argument to one result by switching on kind, so a single class serves as many small
 * Kotlin lambdas. The results include fixed labels, lat,lng and box strings, hex digits for bytes,
 * numeric codes for file suffixes, edited copies of a TripState, boolean checks and one call into
 * the running service. The caller fixes kind in the constructor and must then pass invoke an
 * object of the type that kind expects.
 */
package app.driver2;

import android.app.Dialog;
import android.net.Uri;

import com.melsalix.chofer.MainActivity;
import com.melsalix.chofer.ServicioChofer;

import java.util.Arrays;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Each case casts obj to its own type, so an argument of the wrong type for the chosen kind throws
 * ClassCastException, and most cases reject null through checkNotNullParameter.
 */
public final class ItemFormatter implements Function1 {
    // Selects which of the mappings below this instance applies.
    public final int kind;

    @Override
    public final Object invoke(Object obj) {
        // Plural suffix used only by case 26; it is cleared when the count is exactly 1.
        String str = "s";
        // Default result for case 6: a name ending in ".res" matches no branch and keeps this 1.
        int i = 1;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter((String) obj, "it");
                // Returns the same label whatever string is passed; the argument is only checked
                // for null.
                return "Ver punto en el mapa";
            case 1:
                Intrinsics.checkNotNullParameter((UiEvent) obj, "it");
                // Yields null for every non-null event.
                return null;
            case 2:
                TripPoint lineItem = (TripPoint) obj;
                Intrinsics.checkNotNullParameter(lineItem, "it");
                // Every encoded point ends with a newline, so concatenated results put one point
                // per line.
                return TripPointUtils.encode(lineItem).concat("\n");
            case 3:
                byte byteValue = ((Byte) obj).byteValue();
                // Two lowercase hex digits per byte; Formatter treats a negative byte as unsigned,
                // so 10 gives "0a" and (byte) -1 gives "ff". Arrays.copyOf only wraps the boxed
                // byte as the varargs array.
                return String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(byteValue)}, 1));
            case 4:
                LocationPoint point = (LocationPoint) obj;
                Intrinsics.checkNotNullParameter(point, "it");
                // Latitude first, then longitude, joined by a comma with no space; cases 14, 20
                // and 22 build the same string.
                return point.lat + "," + point.lng;
            case 5:
                TripState state = (TripState) obj;
                Intrinsics.checkNotNullParameter(state, "it");
                // Kotlin copy-with-defaults call: the four trailing ints are bit masks that tell
                // copy which arguments to take as passed. Apart from placeholder zeros, falses and
                // nulls, the only value given is the delivery-photo message, and the second mask,
                // -33, is what sets this call apart from the -1 masks used elsewhere.
                return TripState.copy(state, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, "✅ Foto de la entrega enviada: el cliente ya la ve en su pedido.", null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -1, -33, -1, 511);
            case 6:
                String str2 = (String) obj;
                Intrinsics.checkNotNullParameter(str2, "s");
                // Suffix tests are case-sensitive: "a.jpg" gives 3, "a.raw" gives 2, "a.res" gives
                // 1, and anything else, "a.JPG" included, gives 0.
                if (str2.endsWith(".jpg")) {
                    i = 3;
                } else if (str2.endsWith(".raw")) {
                    i = 2;
                } else if (!str2.endsWith(".res")) {
                    i = 0;
                }
                return Integer.valueOf(i);
            case 7:
                String str3 = (String) obj;
                Intrinsics.checkNotNullParameter(str3, "it");
                // Hands the string to TripPointUtils.decode, the counterpart of the encode call in
                // case 2, and returns its result unchanged.
                return TripPointUtils.decode(str3);
            case 8:
                TireHelpKind choice = (TireHelpKind) obj;
                Intrinsics.checkNotNullParameter(choice, "it");
                // Cases 8 and 9 are identical, both giving the choice's numeric code as decimal
                // text, while case 10 gives its text.
                return String.valueOf(choice.code);
            case 9:
                TireHelpKind choice2 = (TireHelpKind) obj;
                Intrinsics.checkNotNullParameter(choice2, "it");
                return String.valueOf(choice2.code);
            case 10:
                TireHelpKind choice3 = (TireHelpKind) obj;
                Intrinsics.checkNotNullParameter(choice3, "it");
                return choice3.text;
            case 11: {
                String str4 = (String) obj;
                boolean inForeground = MainActivity.inForeground;
                Intrinsics.checkNotNullParameter(str4, "it");
                // Prefixes a bullet and two spaces, so "Norte" becomes "•  Norte".
                return "•  ".concat(str4);
            }
            case 12: {
                Place heading = (Place) obj;
                boolean inForeground = MainActivity.inForeground;
                Intrinsics.checkNotNullParameter(heading, "l");
                ServicioChofer servicioChofer = ServicioChofer.instance;
                ServicioChofer servicioChofer2 = ServicioChofer.instance;
                // With no service instance the heading is dropped without error; the result is
                // Unit either way.
                if (servicioChofer2 != null) {
                    servicioChofer2.enviarRumbo(heading);
                }
                return Unit.INSTANCE;
            }
            case 13: {
                Dialog dialog = (Dialog) obj;
                boolean inForeground = MainActivity.inForeground;
                Intrinsics.checkNotNullParameter(dialog, "it");
                // True once the dialog is no longer showing, false while it is still visible.
                return Boolean.valueOf(!dialog.isShowing());
            }
            case 14: {
                LocationPoint point2 = (LocationPoint) obj;
                boolean inForeground = MainActivity.inForeground;
                Intrinsics.checkNotNullParameter(point2, "it");
                return point2.lat + "," + point2.lng;
            }
            case 15: {
                BoundingBox2 box = (BoundingBox2) obj;
                boolean inForeground = MainActivity.inForeground;
                Intrinsics.checkNotNullParameter(box, "it");
                // Cases 15 and 21 give the box corners as "sur,oeste,norte,este".
                return box.x1 + "," + box.y1 + "," + box.x2 + "," + box.y2;
            }
            case 16: {
                TripState state2 = (TripState) obj;
                boolean inForeground = MainActivity.inForeground;
                Intrinsics.checkNotNullParameter(state2, "it");
                // Every passed value is zero, false or null; only the last mask, 383 instead of
                // 511, differs from the common pattern, so one argument in the last mask group is
                // applied as passed.
                return TripState.copy(state2, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -1, -1, -1, 383);
            }
            case 17: {
                TripState state3 = (TripState) obj;
                boolean inForeground = MainActivity.inForeground;
                Intrinsics.checkNotNullParameter(state3, "it");
                // Stamps System.currentTimeMillis() into one long argument; the last mask, 507,
                // has the single cleared bit that marks that argument as supplied.
                return TripState.copy(state3, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, System.currentTimeMillis(), null, null, null, false, null, null, -1, -1, -1, 507);
            }
            case 18: {
                TripState state4 = (TripState) obj;
                boolean inForeground = MainActivity.inForeground;
                Intrinsics.checkNotNullParameter(state4, "it");
                // Places an empty list in the copy; the -49153 mask selects that position.
                return TripState.copy(state4, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, CollectionsKt.emptyList(), null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -1, -49153, -1, 511);
            }
            case 19: {
                String str5 = (String) obj;
                boolean inForeground = MainActivity.inForeground;
                Intrinsics.checkNotNullParameter(str5, "it");
                // Uri.encode percent-escapes every character outside letters, digits and a few
                // unreserved marks, so "a b,c" becomes "a%20b%2Cc".
                String encode = Uri.encode(str5);
                Intrinsics.checkNotNullExpressionValue(encode, "encode(...)");
                return encode;
            }
            case 20: {
                LocationPoint point3 = (LocationPoint) obj;
                boolean inForeground = MainActivity.inForeground;
                Intrinsics.checkNotNullParameter(point3, "it");
                return point3.lat + "," + point3.lng;
            }
            case 21: {
                BoundingBox2 box2 = (BoundingBox2) obj;
                boolean inForeground = MainActivity.inForeground;
                Intrinsics.checkNotNullParameter(box2, "it");
                return box2.x1 + "," + box2.y1 + "," + box2.x2 + "," + box2.y2;
            }
            case 22: {
                LocationPoint point4 = (LocationPoint) obj;
                boolean inForeground = MainActivity.inForeground;
                Intrinsics.checkNotNullParameter(point4, "it");
                return point4.lat + "," + point4.lng;
            }
            case 23: {
                TripState state5 = (TripState) obj;
                boolean inForeground = MainActivity.inForeground;
                Intrinsics.checkNotNullParameter(state5, "it");
                // Passes true into the argument freed by the -134217729 mask, which has only bit
                // 27 cleared; cases 24 and 28 make the same call with false there.
                return TripState.copy(state5, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, true, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -1, -1, -134217729, 511);
            }
            case 24: {
                TripState state6 = (TripState) obj;
                boolean inForeground = MainActivity.inForeground;
                Intrinsics.checkNotNullParameter(state6, "it");
                return TripState.copy(state6, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -1, -1, -134217729, 511);
            }
            case 25: {
                LocationPoint point5 = (LocationPoint) obj;
                boolean inForeground = MainActivity.inForeground;
                Intrinsics.checkNotNullParameter(point5, "it");
                // Formatting is left to LocationPoint.toText rather than the lat,lng pattern of
                // the other point cases.
                return point5.toText();
            }
            case 26: {
                Zona zona = (Zona) obj;
                boolean inForeground = MainActivity.inForeground;
                Intrinsics.checkNotNullParameter(zona, "z");
                String str6 = zona.zona;
                int i2 = zona.pedidos;
                // Singular only for exactly one order: zone "Centro" with 1 gives "   Centro: 1
                // pedido", while 0 or 3 give "   Centro: 0 pedidos" and "   Centro: 3 pedidos".
                if (i2 == 1) {
                    str = "";
                }
                StringBuilder sb = new StringBuilder("   ");
                sb.append(str6);
                sb.append(": ");
                sb.append(i2);
                sb.append(" pedido");
                sb.append(str);
                return sb.toString();
            }
            case 27: {
                TripState state7 = (TripState) obj;
                boolean inForeground = MainActivity.inForeground;
                Intrinsics.checkNotNullParameter(state7, "it");
                // All passed values are placeholders; the third mask, -513, has only bit 9
                // cleared, so one argument in that group is applied as passed.
                return TripState.copy(state7, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -1, -1, -513, 511);
            }
            case 28: {
                TripState state8 = (TripState) obj;
                boolean inForeground = MainActivity.inForeground;
                Intrinsics.checkNotNullParameter(state8, "it");
                // Same call as case 24.
                return TripState.copy(state8, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -1, -1, -134217729, 511);
            }
            default: {
                // Any kind from 29 up, and any negative kind, lands here, so obj must be a Pair.
                Pair entry = (Pair) obj;
                boolean inForeground = MainActivity.inForeground;
                Intrinsics.checkNotNullParameter(entry, "it");
                // True only when the entry's second value equals "guia".
                return Boolean.valueOf(Intrinsics.areEqual(entry.getSecond(), "guia"));
            }
        }
    }

    /**
     * Every kind not handled by an explicit case falls into the default branch of invoke.
     */
    public ItemFormatter(int i) {
        this.kind = i;
    }
}
