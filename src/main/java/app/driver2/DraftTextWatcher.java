/*
 * Keeps a text field's content as a saved draft. On every change, the full current text and a
 * fresh random id are put into a JSON object. That object is stored in the shared holder, and its
 * string form is written to SharedPreferences under the given key. The two other watcher callbacks
 * do nothing.
 */
package app.driver2;

import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;

import java.util.UUID;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class DraftTextWatcher implements TextWatcher {
    public final Ref.ObjectRef draft;
    public final SharedPreferences prefs;
    public final String key;

    public DraftTextWatcher(Ref.ObjectRef offerHolder, SharedPreferences sharedPreferences, String str) {
        this.draft = offerHolder;
        this.prefs = sharedPreferences;
        this.key = str;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        try {
            Ref.ObjectRef offerHolder = this.draft;
            // A new UUID is made on each change, so saving the same text twice still gives two
            // different "mid" values.
            JSONObject mid = new JSONObject().put("texto", String.valueOf(charSequence)).put("mid", UUID.randomUUID().toString());
            Intrinsics.checkNotNullExpressionValue(mid, "put(...)");
            offerHolder.element = mid;
            String key = this.key;
            // The stored string is the holder's JSON text, with "texto" holding the text and "mid"
            // the id. apply queues the write without waiting for it to finish.
            prefs.edit().putString(key, this.draft.element.toString()).apply();
        } catch (Throwable thrown) {
            // Any failure, such as a JSONException from put, reaches the caller of onTextChanged
            // unchanged and unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked, so the same throwable object is thrown with its type and stack
        // intact.
        throw (T) thrown;
    }
}
