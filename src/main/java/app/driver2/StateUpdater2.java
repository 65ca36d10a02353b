/*
 * Maps one input to one result, with the branch picked by the integer mode stored at construction
 * and read by invoke on every call. Of the thirty branches, all but modes 5 and 15 cast the input
 * to TripState and return TripState.copy$default or TripState.copy with a few fields replaced: a
 * user message, a flag, the current time, a rebuilt trip or a cleared value. Mode 5 reports
 * whether a map entry's value is JSON whose "t" field equals "sigo", and mode 15 builds a text key
 * from a Pair. Mode values outside 0 to 28 fall to the default branch.
 */
package app.driver2;

import com.melsalix.chofer.ServicioChofer;

import java.util.Map;

import org.json.JSONObject;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Maps one input to a result according to a mode fixed at construction. Most modes take a
 * TripState and return an altered copy of it. Mode 5 takes a Map.Entry and returns a Boolean, and
 * mode 15 takes a Pair and returns a String.
 */
public final class StateUpdater2 implements Function1 {
    /**
     * Fixed once, since it is final, and read by invoke on each call; any value outside 0 to 28,
     * negatives included, selects the default branch.
     */
    public final int mode;

    /**
     * Accepts any int without checks, so an out-of-range mode only shows up later as the default
     * branch's behavior.
     */
    public StateUpdater2(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (mode) {
            case 0:
                ServicioChofer chofer = ServicioChofer.Companion;
                TripState tripState = (TripState) obj;
                // Throws when the state is null, with "it" as the parameter name in the message,
                // before copy$default runs; the TripState branches below repeat this check, except
                // mode 28 and the default.
                Intrinsics.checkNotNullParameter(tripState, "it");
                // copy$default follows Kotlin's default-argument rule: a set mask bit keeps the
                // current value and a cleared bit applies the passed argument. In these calls bit
                // k of the first mask pairs with the k-th argument after the state, and masks two
                // to four continue at 33, 65 and 97. Here -65537 clears only bit 16, so only
                // argument 16 is applied, as null; mode 24 uses the same mask to put its
                // viajeExtra copy there, so mode 0 empties viajeExtra.
                return TripState.copy$default(tripState, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -65537, -1, -1, 511);
            case 1:
                ServicioChofer chofer2 = ServicioChofer.Companion;
                TripState tripState2 = (TripState) obj;
                Intrinsics.checkNotNullParameter(tripState2, "it");
                // -131073 clears only bit 17, so argument 17 alone becomes null; mode 9 clears the
                // same field along with others.
                return TripState.copy$default(tripState2, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -131073, -1, -1, 511);
            case 2:
                ServicioChofer chofer3 = ServicioChofer.Companion;
                TripState tripState3 = (TripState) obj;
                Intrinsics.checkNotNullParameter(tripState3, "it");
                // Second mask -1048577 clears only bit 20, argument 52, so this sets to false the
                // flag that mode 13 sets to true.
                return TripState.copy$default(tripState3, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -1, -1048577, -1, 511);
            case 3:
                ServicioChofer chofer4 = ServicioChofer.Companion;
                TripState tripState4 = (TripState) obj;
                Intrinsics.checkNotNullParameter(tripState4, "it");
                // -65 is every bit but bit 6, so of all the arguments only the sixth, true, takes
                // effect; the falses before it are ignored.
                return TripState.copy$default(tripState4, null, false, false, false, false, true, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -65, -1, -1, 511);
            case 4:
                ServicioChofer chofer5 = ServicioChofer.Companion;
                TripState tripState5 = (TripState) obj;
                Intrinsics.checkNotNullParameter(tripState5, "it");
                // The second mask -33 clears bit 5, which pairs with argument 37, the message
                // text; modes 13, 23, 25 and 27 write their messages to the same slot, so each
                // replaces whatever message the state held.
                return TripState.copy$default(tripState5, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, "Enciende la ubicación: sin ella no te llegan los viajes de cerca.", null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -1, -33, -1, 511);
            case 5:
                ServicioChofer chofer6 = ServicioChofer.Companion;
                // Only the entry's value is used in this branch; the check throws on a null entry,
                // and the key is never read.
                Intrinsics.checkNotNullParameter((Map.Entry) obj, "<destruct>");
                Object value = ((Map.Entry) obj).getValue();
                // A null value throws here, before the try, so it is not turned into false.
                Intrinsics.checkNotNullExpressionValue(value, "component2(...)");
                // This cast also sits outside the try: a non-String value throws
                // ClassCastException to the caller instead of yielding false.
                String str = (String) value;
                boolean isSigo = false;
                // Any exception from parsing, such as text that is not a JSON object, is swallowed
                // and leaves isSigo false.
                try {
                    // optString returns an empty string when "t" is absent, so a missing key is
                    // just a mismatch: {"t":"sigo"} gives true, while {"t":"SIGO"}, {"x":1} and
                    // plain text all give false.
                    if (Intrinsics.areEqual(new JSONObject(str).optString("t"), "sigo")) {
                        isSigo = true;
                    }
                } catch (Exception unused) {
                }
                return Boolean.valueOf(isSigo);
            case 6:
                ServicioChofer chofer7 = ServicioChofer.Companion;
                TripState tripState6 = (TripState) obj;
                Intrinsics.checkNotNullParameter(tripState6, "it");
                // Second mask -8193 clears only bit 13, so argument 45 is set to null; mode 11
                // repeats this branch exactly.
                return TripState.copy$default(tripState6, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -1, -8193, -1, 511);
            case 7:
                ServicioChofer chofer8 = ServicioChofer.Companion;
                TripState tripState7 = (TripState) obj;
                Intrinsics.checkNotNullParameter(tripState7, "it");
                // Second mask -513 clears bit 9, argument 41, the true here; no other field
                // changes.
                return TripState.copy$default(tripState7, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, true, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -1, -513, -1, 511);
            case 8:
                ServicioChofer chofer9 = ServicioChofer.Companion;
                TripState tripState8 = (TripState) obj;
                Intrinsics.checkNotNullParameter(tripState8, "it");
                // -13 clears bits 2 and 3, so argument 2 is set to false and argument 3 to true;
                // mode 14 sets argument 3 the same way but leaves argument 2 alone.
                return TripState.copy$default(tripState8, null, false, true, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -13, -1, -1, 511);
            case 9:
                ServicioChofer chofer10 = ServicioChofer.Companion;
                TripState tripState9 = (TripState) obj;
                Intrinsics.checkNotNullParameter(tripState9, "it");
                // The first mask is positive because bit 31 is cleared too: 2147483647 minus
                // 1341964287 is 805519360, bits 14, 16, 17, 28 and 29, so arguments 14, 16, 17,
                // 28, 29 and 31 all become null. Modes 24 and 26 show 14 and 16 are viaje and
                // viajeExtra. The second mask -262145 also sets argument 50 to false, seven fields
                // in all.
                return TripState.copy$default(tripState9, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, 1341964287, -262145, -1, 511);
            case 10:
                ServicioChofer chofer11 = ServicioChofer.Companion;
                TripState tripState10 = (TripState) obj;
                Intrinsics.checkNotNullParameter(tripState10, "it");
                // -32769 clears only bit 15, so argument 15, between viaje and viajeExtra, becomes
                // null.
                return TripState.copy$default(tripState10, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -32769, -1, -1, 511);
            case 11:
                ServicioChofer chofer12 = ServicioChofer.Companion;
                TripState tripState11 = (TripState) obj;
                Intrinsics.checkNotNullParameter(tripState11, "it");
                // Same masks and arguments as mode 6, so both modes give the same result.
                return TripState.copy$default(tripState11, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -1, -8193, -1, 511);
            case 12:
                ServicioChofer chofer13 = ServicioChofer.Companion;
                TripState tripState12 = (TripState) obj;
                Intrinsics.checkNotNullParameter(tripState12, "it");
                // Second mask -257 clears bit 8, argument 40, which is set to true; modes 18 and
                // 20 use the same mask with false.
                return TripState.copy$default(tripState12, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, true, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -1, -257, -1, 511);
            case 13:
                ServicioChofer chofer14 = ServicioChofer.Companion;
                TripState tripState13 = (TripState) obj;
                // The null check here names its parameter e rather than it; the rest follows the
                // pattern of the other branches.
                Intrinsics.checkNotNullParameter(tripState13, "e");
                // Second mask -1048609 clears bits 5 and 20, so this writes the message in
                // argument 37 and sets to true argument 52, the flag mode 2 turns off.
                return TripState.copy$default(tripState13, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, "Cobro guardado. Se envía solo cuando vuelva la señal — no lo cobres otra vez.", null, null, false, false, 0, null, null, null, null, null, null, false, false, false, true, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -1, -1048609, -1, 511);
            case 14:
                ServicioChofer chofer15 = ServicioChofer.Companion;
                TripState tripState14 = (TripState) obj;
                Intrinsics.checkNotNullParameter(tripState14, "it");
                // -9 clears only bit 3, so only argument 3 becomes true.
                return TripState.copy$default(tripState14, null, false, true, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -9, -1, -1, 511);
            case 15:
                ServicioChofer chofer16 = ServicioChofer.Companion;
                Pair pair = (Pair) obj;
                // getSecond is cast to Contact without a check, so a Pair whose second is not a
                // Contact throws ClassCastException.
                Intrinsics.checkNotNullParameter(pair, "it");
                // Joins first, a colon and the contact id; for example, "7" and id 42 give "7:42".
                return pair.getFirst() + ":" + ((Contact) pair.getSecond()).id;
            case 16:
                ServicioChofer chofer17 = ServicioChofer.Companion;
                TripState tripState15 = (TripState) obj;
                Intrinsics.checkNotNullParameter(tripState15, "est");
                // The masks clear bits 22 and 23 of the second and bits 2 to 8 of the third, so
                // nine fields, arguments 54, 55 and 66 to 72, go back to the false, 0, 0L or null
                // passed; everything else is kept.
                return TripState.copy$default(tripState15, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -1, -12582913, -509, 511);
            case 17:
                ServicioChofer chofer18 = ServicioChofer.Companion;
                TripState tripState16 = (TripState) obj;
                Intrinsics.checkNotNullParameter(tripState16, "it");
                // -65011713 clears bits 21 to 25, so arguments 21 to 25 take 0, false, "", "" and
                // 0: both text fields become empty strings rather than null.
                return TripState.copy$default(tripState16, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, "", "", 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -65011713, -1, -1, 511);
            case 18:
                ServicioChofer chofer19 = ServicioChofer.Companion;
                TripState tripState17 = (TripState) obj;
                Intrinsics.checkNotNullParameter(tripState17, "it");
                // Same mask as mode 12 but passing false, so argument 40 is turned off; mode 20 is
                // identical to this branch.
                return TripState.copy$default(tripState17, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -1, -257, -1, 511);
            case 19:
                ServicioChofer chofer20 = ServicioChofer.Companion;
                TripState tripState18 = (TripState) obj;
                Intrinsics.checkNotNullParameter(tripState18, "it");
                // -262145 clears only bit 18, and argument 18 is System.currentTimeMillis(), read
                // at each call, so the state gets the time of this invoke in milliseconds since
                // the epoch.
                return TripState.copy$default(tripState18, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, System.currentTimeMillis(), null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -262145, -1, -1, 511);
            case 20:
                ServicioChofer chofer21 = ServicioChofer.Companion;
                TripState tripState19 = (TripState) obj;
                Intrinsics.checkNotNullParameter(tripState19, "it");
                // Duplicate of mode 18: argument 40 set to false.
                return TripState.copy$default(tripState19, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -1, -257, -1, 511);
            case 21:
                ServicioChofer chofer22 = ServicioChofer.Companion;
                TripState tripState20 = (TripState) obj;
                Intrinsics.checkNotNullParameter(tripState20, "it");
                // The third mask -262145 clears bit 18, argument 82, which is set to true; the
                // first two masks are all ones.
                return TripState.copy$default(tripState20, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, true, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -1, -1, -262145, 511);
            case 22:
                ServicioChofer chofer23 = ServicioChofer.Companion;
                TripState tripState21 = (TripState) obj;
                Intrinsics.checkNotNullParameter(tripState21, "it");
                // -3 clears bit 1, so argument 1 becomes null, and the fourth mask 509 is 511 less
                // bit 1, applying argument 97, the current time; mode 25 stamps the same slot.
                return TripState.copy$default(tripState21, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, System.currentTimeMillis(), 0L, null, null, null, false, null, null, -3, -1, -1, 509);
            case 23:
                ServicioChofer chofer24 = ServicioChofer.Companion;
                TripState tripState22 = (TripState) obj;
                Intrinsics.checkNotNullParameter(tripState22, "it");
                return TripState.copy$default(tripState22, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, "Espera al menos 5 min desde que aceptaste para reportarlo", null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -1, -33, -1, 511);
            case 24:
                ServicioChofer chofer25 = ServicioChofer.Companion;
                TripState tripState23 = (TripState) obj;
                Intrinsics.checkNotNullParameter(tripState23, "it");
                // Read first because the extra trip, if present, is rebuilt rather than kept as
                // is.
                ActiveTrip activeTrip = tripState23.viajeExtra;
                // A present extra trip is replaced by its own copy$default with true as the third
                // argument and mask -33; a null one stays null. The outer mask is mode 0's, so
                // this writes the field mode 0 clears.
                return TripState.copy$default(tripState23, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, activeTrip != null ? ActiveTrip.copy$default(activeTrip, 0.0d, 0, true, 0, null, null, null, null, null, null, null, -33, 32767) : null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -65537, -1, -1, 511);
            case 25:
                ServicioChofer chofer26 = ServicioChofer.Companion;
                TripState tripState24 = (TripState) obj;
                Intrinsics.checkNotNullParameter(tripState24, "it");
                // Used only to choose the wording; isCargo is read solely when the trip is
                // present.
                ActiveTrip activeTrip2 = tripState24.viaje;
                // No trip or a non-cargo trip gives "Reportado: el pasajero no se presentó (le
                // cuenta como falta)"; a cargo trip gives the "el cliente no apareció" wording.
                // With masks read as in copy$default, bit 14 of the first hands viaje null, bits
                // 5, 18 and 19 of the second set the message and arguments 50 and 51, and bit 1 of
                // the fourth stamps the time slot mode 22 uses.
                return TripState.copy(tripState24, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, "Reportado: " + ((activeTrip2 == null || !activeTrip2.isCargo) ? "el pasajero no se presentó" : "el cliente no apareció") + " (le cuenta como falta)", null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, System.currentTimeMillis(), 0L, null, null, null, false, null, null, -16385, -786465, -1, 509);
            case 26:
                ServicioChofer chofer27 = ServicioChofer.Companion;
                TripState tripState25 = (TripState) obj;
                Intrinsics.checkNotNullParameter(tripState25, "it");
                // Masks -202915841 and -262145 clear first-mask bits 14, 19, 20, 26 and 27 and
                // second-mask bit 18, so viaje gets the rebuilt trip, arguments 19 and 20 become
                // null, chat and chatSinLeer take the values chosen below, and argument 50 becomes
                // false.
                ActiveTrip activeTrip3 = tripState25.viaje;
                // For a cargo trip the chat and its unread count are kept. Otherwise, including
                // when there is no trip, the chat becomes an empty list and the count becomes 0.
                return TripState.copy(tripState25, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, activeTrip3 != null ? ActiveTrip.copy$default(activeTrip3, 0.0d, 0, true, 0, null, null, null, null, null, null, null, -33, 32767) : null, null, null, null, 0L, null, null, 0, false, null, null, 0, (activeTrip3 == null || !activeTrip3.isCargo) ? CollectionsKt.emptyList() : tripState25.chat, (activeTrip3 == null || !activeTrip3.isCargo) ? 0 : tripState25.chatSinLeer, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -202915841, -262145, -1, 511);
            // Unlike the cases above, modes 27, 28 and the default skip the checkNotNullParameter call on the
            // input.
            case 27:
                TripState tripState26 = (TripState) obj;
                // This mode still runs the null check, so only mode 28 and the default pass their
                // cast input to copy$default unchecked.
                Intrinsics.checkNotNullParameter(tripState26, "it");
                // Writes its clock warning into the message slot, argument 37, through the same
                // second mask -33 as modes 4 and 23.
                return TripState.copy$default(tripState26, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, "Hora del teléfono corrida: ponla automática, zona Puerto Rico (GMT-4).", null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -1, -33, -1, 511);
            case 28:
                // No null check here; the cast alone lets a null state through to copy$default.
                TripState tripState27 = (TripState) obj;
                // -53 clears bits 2, 4 and 5, so argument 2 becomes true while arguments 4 and 5
                // become false; by comparison mode 8 turns argument 2 off.
                return TripState.copy$default(tripState27, null, true, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -53, -1, -1, 511);
            default:
                TripState tripState28 = (TripState) obj;
                // Every mode not matched above, negative ones included, lands here. The fourth
                // mask 507 is 511 less bit 2, so only argument 98, the current time, is applied:
                // the slot after the one modes 22 and 25 stamp.
                return TripState.copy$default(tripState28, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, System.currentTimeMillis(), null, null, null, false, null, null, -1, -1, -1, 507);
        }
    }
}
