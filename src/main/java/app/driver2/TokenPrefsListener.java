/*
 * Watches shared preferences and calls avisar on the held cancellation service whenever the token
 * key changes.
 */
package app.driver2;

import android.content.SharedPreferences;

import com.melsalix.chofer.CancelacionServicio;

public final class TokenPrefsListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final CancelacionServicio service;

    public TokenPrefsListener(CancelacionServicio cancelacionServicio) {
        this.service = cancelacionServicio;
    }

    @Override // android.content.SharedPreferences.OnSharedPreferenceChangeListener
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        CancelacionServicio instance = CancelacionServicio.Companion.getServicioCancelacion();
        CancelacionServicio cancelacionServicio = this.service;
        // A null key, as Android sends when preferences are cleared, is ignored; the hash
        // comparison is a quick filter before the exact string match.
        if (str != null && str.hashCode() == 110541305 && str.equals("token")) {
            cancelacionServicio.avisar();
        }
    }
}
