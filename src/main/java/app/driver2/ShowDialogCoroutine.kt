package app.driver2

import android.app.Activity
import android.app.AlertDialog
import android.widget.LinearLayout
import android.widget.ScrollView

/** Recoge los eventos de [DetailEvents.updates] y los vuelca en el diálogo y sus vistas. */
suspend fun ShowDialogCoroutine(
    dialog: AlertDialog,
    msg: String,
    activity: Activity,
    holderRef: f1.o_2,
    scroll: ScrollView,
    content: LinearLayout,
    flagRef: f1.k_2,
    valueRef: f1.n_2,
) {
    // collect suspends until the flow completes or this coroutine is cancelled.
    DetailEvents.updates.collect(
        DetailUpdateCollector(activity, dialog, content, scroll, flagRef, valueRef, holderRef, msg)
    )
}
