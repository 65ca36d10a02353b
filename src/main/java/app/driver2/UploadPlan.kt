package app.driver2

/**
 * What PhotoQueue does with a queued photo after the server's answer: delete it, tell the driver
 * it was sent (and whether to mark it as sent), tell the driver it was discarded, or keep it for a
 * later retry.
 */
internal data class UploadPlan(
    val borrar: Boolean,
    val avisarEnviada: Boolean,
    val marcarEnviada: Boolean,
    val avisarDescartada: Boolean,
    val reintentar: Boolean,
)
