package app.driver2

import android.app.Activity
import android.app.AlertDialog
import android.widget.LinearLayout
import android.widget.ScrollView
import kotlin.jvm.internal.Ref

/** Recoge los eventos de [DispatchMessenger.state] y los vuelca en el diálogo y sus vistas. */
suspend fun ShowDialogCoroutine(
    dialog: AlertDialog,
    msg: String,
    activity: Activity,
    holderRef: Ref.ObjectRef<Any?>,
    scroll: ScrollView,
    content: LinearLayout,
    flagRef: Ref.BooleanRef,
    valueRef: Ref.LongRef,
) {
    // collect suspends until the flow completes or this coroutine is cancelled.
    DispatchMessenger.state.collect(
        AccountSyncStep(activity, dialog, content, scroll, flagRef, valueRef, holderRef, msg)
    )
}
