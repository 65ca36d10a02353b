package app.driver2;

import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;

import java.io.Serializable;
import kotlin.jvm.internal.Ref;

/**
 * The meaning of the fields depends on mode. In mode 0, `key` and `target` are `Ref.BooleanRef` flags. In
 * other modes, `key` is a preference name and `target` is the SharedPreferences.
 */
public final class PreferenceTextWatcher implements TextWatcher {
    private final void ignoreBeforeChange(CharSequence charSequence, int i, int i2, int i3) {
    }

    private final void ignoreChange(CharSequence charSequence, int i, int i2, int i3) {
    }

    private final void ignoreChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    private final void ignoreEditable(Editable editable) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.mode) {
            case 0:
                break;
            default:
                String str = (String) this.key;
                if (str != null) {
                    SharedPreferences.Editor edit = ((SharedPreferences) this.target).edit();
                    // A null Editable is stored as "", so after any edit the key always holds a
                    // string.
                    String obj = editable != null ? editable.toString() : null;
                    if (obj == null) {
                        obj = "";
                    }
                    // This runs on every edit, one `apply` per keystroke. `apply` writes
                    // asynchronously.
                    edit.putString(str, obj).apply();
                }
                break;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.mode) {
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.mode) {
            case 0:
                // `target.element` is set only while `key.element` is false. Once `key.element` is true, edits leave
                // `target` untouched.
                if (!((Ref.BooleanRef) this.key).element) {
                    ((Ref.BooleanRef) this.target).element = true;
                    return;
                }
                return;
            default:
                return;
        }
    }

    public PreferenceTextWatcher(Serializable serializable, Object obj, int i) {
        this.mode = i;
        this.key = serializable;
        this.target = obj;
    }

    public final Serializable key;
    public final int mode;
    public final Object target;
}
