/*
 * Mirrors every text change of a draft input into the DraftStore's preferences under the store's
 * current key. The store's flag, key and prefs are read on each change, so later key switches made
 * by DraftStore apply without a new watcher.
 */
package app.driver2;

import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;

/** Guarda el borrador en las preferencias mientras se escribe. */
public final class DraftWatcher implements TextWatcher {

    public final DraftStore manager;

    public DraftWatcher(DraftStore manager) {
        this.manager = manager;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        DraftStore manager = this.manager;
        // DraftStore sets this flag while it puts a saved draft back into the box, so restoring a
        // draft does not write it again.
        if (manager.restoring) {
            return;
        }
        String key = manager.key;
        if (key == null) {
            return;
        }
        SharedPreferences.Editor editor = manager.prefs.edit();
        // An empty box removes the entry instead of storing an empty string. apply() writes
        // asynchronously.
        if (s == null || s.length() == 0) {
            editor.remove(key);
        } else {
            editor.putString(key, s.toString());
        }
        editor.apply();
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
