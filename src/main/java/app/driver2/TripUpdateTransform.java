/*
 * Turns a TripState into a copy whose chat field holds one new ChatMessage2, built from the values
 * captured when the transform was created. The other fields are left unchanged by copy$default. A
 * null note becomes an empty string, and the boolean selects the "propio" tag or an empty tag.
 */
package app.driver2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/** Copies the screen state with a new {@link ChatMessage2} built from the captured values. */
public final class TripUpdateTransform implements Function1 {
    public final long state;
    public final long javaSwitchField;
    public final String note;
    public final boolean tz;
    public final String hm;

    public TripUpdateTransform(String hm, long javaSwitchField, String note, boolean tz, long state) {
        this.hm = hm;
        this.javaSwitchField = javaSwitchField;
        this.note = note;
        this.tz = tz;
        this.state = state;
    }

    /**
     * The same captured values can be applied to any number of states, and each call returns a new
     * copy.
     */
    @Override
    public final Object invoke(Object value) {
        String str = this.hm;
        long j = this.javaSwitchField;
        String str2 = this.note;
        boolean z = this.tz;
        long j2 = this.state;
        TripState it = (TripState) value;
        Intrinsics.checkNotNullParameter(it, "it");
        // A null hm throws here, before any copy is made.
        Intrinsics.checkNotNull(str);
        // The ChatMessage2 gets, in order, hm, javaSwitchField, the note or "", "propio" or "",
        // and the value of state.
        return TripState.copy$default(it, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null,
                null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null,
                new ChatMessage2(str, j, str2 == null ? "" : str2, z ? "propio" : "", j2), null, null, null, false, false, 0, null, null, null, null, null, null, false,
                false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0,
                null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false,
                false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -1, -17, -1, 511);
    }
}
