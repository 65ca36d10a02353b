/*
 * Sends a "leer" message and, if a reply arrives while the dialog is still showing and the current
 * account still equals code, stores timeoutMs in holder. flag is then cleared whether or not the
 * reply was accepted.
 */
package app.driver2

import android.app.Activity
import android.app.AlertDialog
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class ReadRecordTask(
    val activity: Activity,
    val timeoutMs: Long,
    val dialog: AlertDialog,
    val code: String,
    val holder: Ref.LongRef,
    val flag: Ref.BooleanRef
) {
    suspend operator fun invoke() {
        val reply: JSONObject? = DispatchMessenger.sendMessage(activity, "leer", timeoutMs)
        if (reply != null && dialog.isShowing) {
            if (DispatchMessenger.currentAccount(activity) == code) {
                holder.element = timeoutMs
            }
        }
        flag.element = false
    }
}
