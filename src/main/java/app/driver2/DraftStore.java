package app.driver2;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import kotlin.jvm.internal.Intrinsics;

/** Guarda en vivo lo que se escribe en la caja, con una llave por (URL base + chofer + jornada) para separar conversaciones. */
public final class DraftStore {

    public final Context context;
    public final SharedPreferences prefs;

    public boolean attached;
    public String key;
    public boolean restoring;

    public DraftStore(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("chat_viaje_borradores", Context.MODE_PRIVATE);
    }

    /**
     * The watcher and input settings are applied only on the first call. Later calls only switch
     * the key.
     */
    public final void bindDraft(EditText input, String jornada) {
        if (!this.attached) {
            this.attached = true;
            // Que Android no restaure el texto por su cuenta; el borrador lo pone esta clase.
            input.setSaveEnabled(false);
            // Sin teclado a pantalla completa ni interfaz de extracción.
            input.setImeOptions(input.getImeOptions() | EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN);
            input.addTextChangedListener(new DraftWatcher(this));
        }
        // La llave une la URL base, el id del chofer y la jornada.
        SharedPreferences sesion = this.context.getSharedPreferences("chofer", Context.MODE_PRIVATE);
        Integer userId = PrefsMigration.parseUserId(sesion);
        String yo = userId != null ? "https://rides.example|" + userId : "";
        // The key is null when there is no user id or no jornada. Then nothing is loaded, and
        // DraftWatcher saves nothing.
        String clave = yo.length() > 0 && jornada != null ? yo + "|" + jornada : null;

        // Text is replaced only when the key changes, so rebinding the same conversation keeps
        // what is typed.
        if (!Intrinsics.areEqual(clave, this.key)) {
            this.key = clave;
            // restoring stays true while setText runs, so DraftWatcher does not store the loaded
            // draft again. Afterwards the cursor goes to the end.
            this.restoring = true;
            String text = clave != null ? prefs.getString(clave, "") : "";
            input.setText(text != null ? text : "");
            input.setSelection(input.length());
            this.restoring = false;
        }
    }


}
