package app.driver

import app.driver2.ApiClient
import app.driver2.SilenceScheduledRequest
import androidx.work.impl.constraints.ConstraintsState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * Cuerpo de las dos lambdas suspendidas: con [kind] 0 emite el primer estado
 * distinto de [ConstraintsState.ConstraintsMet] (o ese mismo si no hay ninguno); con
 * cualquier otro valor lanza la petición con los dos textos en el hilo de E/S.
 */
internal suspend fun sendSuspendLambda(kind: Int, first: Any?, second: Any?): Any? = when (kind) {
    // An empty array, or one whose states all equal ConstraintsMet, emits ConstraintsMet, so the
    // collector always receives exactly one value.
    0 -> {
        val met = ConstraintsState.ConstraintsMet
        (first as FlowCollector<ConstraintsState>)
            .emit((second as Array<ConstraintsState>).firstOrNull { it != met } ?: met)
    }

    else -> {
        val text = first as String
        ApiClient
        // The request runs on Dispatchers.IO, with the second argument as its first text.
        withContext(
            Dispatchers.IO,
            @Suppress("UNCHECKED_CAST")
            (SilenceScheduledRequest(
                second as String,
                text,
                null,
            ) as suspend CoroutineScope.() -> Any?),
        )
    }
}
