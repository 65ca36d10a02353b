/*
 * Hands every entry of DispatchMessenger.sentLog to a CodeSentHandler built from the code and the
 * dialog's views, so the dialog reacts to each logged send until the coroutine is cancelled.
 */
package app.driver2

import android.app.Activity
import android.app.AlertDialog
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import kotlin.jvm.internal.Ref

class DialogConfirmTask(
    val code: String,
    val listener: Ref.ObjectRef<Any?>,
    val dialog: AlertDialog,
    val activity: Activity,
    val input: EditText,
    val message: TextView,
    val button: Button
) {
    suspend operator fun invoke() {
        val sentLog = DispatchMessenger.sentLog
        val handler = CodeSentHandler(code, listener, dialog, activity, input, message, button)
        // Collecting a shared flow never returns.
        sentLog.collect(
            handler
        )
    }
}
