/*
 * State transform that takes a TripState and returns a copy with one property replaced, chosen by
 * kind. Kind 0 sets a photo error notice, kind 1 appends a chat message, and any other kind sets a
 * call request. The label and error strings given at construction supply the new value in each
 * case. The passed state is only read, never modified.
 */
package app.driver2;

import com.melsalix.chofer.ServicioChofer;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PhotoStateUpdate implements Function1 {
    public final int kind;
    public final String photoLabel;
    public final String photoError;

    public PhotoStateUpdate(int kind, String photoLabel, String photoError) {
        this.kind = kind;
        this.photoLabel = photoLabel;
        this.photoError = photoError;
    }

    @Override
    public final Object invoke(Object obj) {
        // In each copy$default call, every mask word is all ones except for at most one cleared
        // bit. The cleared bit marks the single argument that replaces the state's value. Every
        // other position keeps tripState's value, so the placeholder null, false and 0 arguments
        // are ignored.
        switch (this.kind) {
            case 0: {
                final String label = this.photoLabel;
                final String error = this.photoError;
                TripState tripState = (TripState) obj;
                Intrinsics.checkNotNullParameter(tripState, "it");
                // Here -33 has only bit 5 cleared, which selects the notice text. An error of
                // exactly foto_muy_grande gives the too-heavy wording; any other error gives the
                // retake-with-camera wording. Because equals is called on error, error must not be
                // null in this case.
                return TripState.copy$default(tripState, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null,
                        null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null,
                        null, false, false, null, null,
                        "📷 La foto " + label + " "
                        + (error.equals("foto_muy_grande")
                        ? "salió muy pesada; tómala otra vez, un poco más lejos"
                        : "no se pudo leer; tómala otra vez con la cámara") + ".", null, null, false,
                        false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0,
                        0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L,
                        null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L,
                        null, false, false, 0L, 0L, null, null, null, false, null, null, -1, -33, -1, 511);
            }
            case 1: {
                final String label = this.photoLabel;
                final String error = this.photoError;
                TripState tripState = (TripState) obj;
                ServicioChofer chofer = ServicioChofer.instance;
                Intrinsics.checkNotNullParameter(tripState, "it");
                // CollectionsKt.plus builds a new list with the message at the end and leaves
                // tripState.chat as it was. -67108865 is the first mask word with only bit 26
                // cleared.
                return TripState.copy$default(tripState, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null,
                        null, null, null, 0L, null, null, 0, false, null, null, 0,
                        CollectionsKt.plus(tripState.chat, new ChatMessage(0L, true, label, error, false, 48)), 0, null, null, 0, null, null, false,
                        false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null,
                        false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0,
                        0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L,
                        null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null,
                        false, null, null, -67108865, -1, -1, 511);
            }
            default: {
                final String label = this.photoLabel;
                final String error = this.photoError;
                TripState tripState = (TripState) obj;
                ServicioChofer chofer = ServicioChofer.instance;
                Intrinsics.checkNotNullParameter(tripState, "it");
                // The call request needs a non-null label, so a null label throws here before any
                // copy is made. -8193 is the second mask word with only bit 13 cleared.
                Intrinsics.checkNotNull(label);
                return TripState.copy$default(tripState, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null,
                        null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null,
                        null, false, false, null, null, null, null, null, false, false, 0, null, null,
                        new CallRequest(label, error, false), null, null, null, false, false, false, false, 0, null, false, 0, 0, 0,
                        0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null,
                        false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null,
                        false, false, 0L, 0L, null, null, null, false, null, null, -1, -8193, -1, 511);
            }
        }
    }

}
