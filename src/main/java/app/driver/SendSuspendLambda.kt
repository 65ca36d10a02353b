package app.driver

import app.driver2.ApiClient
import app.driver2.SilenceScheduledRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * Cuerpo de las dos lambdas suspendidas: con [kind] 0 emite el primer estado
 * distinto de [ConditionMet] (o [ConditionMet] si no hay ninguno); con
 * cualquier otro valor lanza la petición con los dos textos en el hilo de E/S.
 */
internal suspend fun sendSuspendLambda(kind: Int, first: Any?, second: Any?): Any? = when (kind) {
    // An empty array, or one whose states all equal ConditionMet, emits ConditionMet, so the
    // collector always receives exactly one value.
    0 -> {
        val met = ConditionMet
        (first as FlowCollector<ConditionState>)
            .emit((second as Array<ConditionState>).firstOrNull { it != met } ?: met)
    }

    else -> {
        val text = first as String
        ApiClient
        // The request runs on Dispatchers.IO, with the second argument as its first text.
        withContext(
            Dispatchers.IO,
            SilenceScheduledRequest(
                second as String,
                text,
                null,
            ),
        )
    }
}
