/*
 * Sends a pending message draft stored under pendingKey. It drops the stored draft once the server
 * confirms it is saved. It then updates the dialog if that account is still active.
 */
package app.driver2

import android.app.Activity
import android.app.AlertDialog
import android.content.SharedPreferences
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import kotlin.jvm.internal.Ref
import org.json.JSONObject

suspend fun pendingTripSendTask(activity: Activity, json: JSONObject, pendingKey: String, prefs: SharedPreferences, dialog: AlertDialog, holder: Ref.ObjectRef<JSONObject>, input: EditText, status: TextView, button: Button) {
    val resp = DispatchMessenger.sendMessage(activity, "enviar", messageDraft = json, expectedAccount = pendingKey)
    // A null response, or one without "guardado", counts as not saved.
    val ok = resp?.optBoolean("guardado") ?: false
    if (ok) {
        val cur = DispatchMessenger.loadDraft(activity, pendingKey)
        // The draft is removed only when a non-empty mid matches the stored draft, so a newer
        // draft saved meanwhile is kept.
        if (json.optString("mid").isNotEmpty() && cur.optString("mid") == json.optString("mid")) prefs.edit().remove(pendingKey).apply()
    }
    if (!ok) DispatchMessenger.syncInbox(activity)
    if (DispatchMessenger.currentAccount(activity) == pendingKey && dialog.isShowing) {
        // holder may now hold a different message; status and input change only when the mids
        // match.
        val sameMessage = holder.element.optString("mid") == json.optString("mid")
        if (ok) {
            if (sameMessage) { input.setText(""); status.text = "Enviado" }
            DispatchMessenger.sendMessage(activity)
        } else if (sameMessage) status.text = "Pendiente. Se enviará solo al volver la conexión."
        // The controls are re-enabled only inside this branch.
        input.isEnabled = true; button.isEnabled = true
    }
}
