package app.driver2

import android.app.Activity
import android.app.AlertDialog
import android.widget.LinearLayout
import android.widget.ScrollView
import kotlin.jvm.internal.Ref

/** Recoge los eventos de [DetailEvents.updates] y los vuelca en el diálogo y sus vistas. */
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
    DetailEvents.updates.collect(
        DetailUpdateCollector(activity, dialog, content, scroll, flagRef, valueRef, holderRef, msg)
    )
}
