/*
 * Fetches earnings stats for a period and acts on the answer only if that period is still the
 * active one. It sets the screen state, stores a snapshot in prefs when it is newer, notifies the
 * primary callback and refreshes an open dialog.
 */
package app.driver2

class EarningsSyncTask(
    private val owner: DriverSyncScreen,
    private val periodId: Int,
    private val key: String
) {
    suspend operator fun invoke() {
        val p = owner.prefs
        val startMillis = System.currentTimeMillis()
        val (rawText, state) = UiHelpers.fetchWithTimeout { StatsFetcher(key)() as String }
        // The answer only counts if the period it was asked for is still the active one.
        val alreadyWritten = PrefsMigration.parseUserId(p)
        if (alreadyWritten != periodId) return

        val hasText = rawText != null && owner.helpers.snapshotOf(startMillis, rawText) != null
        owner.screenState = when {
            // A server error is reported separately only when no usable text came back; any other
            // missing text counts as a plain failure.
            !hasText && state == RequestState.SERVIDOR -> RequestState.SERVIDOR
            !hasText -> RequestState.FALLO
            else -> RequestState.BIEN
        }
        if (hasText) {
            var wrote = false
            val saved = owner.helpers.readSnapshot(p, periodId)
            // Writes only when nothing is saved or the saved snapshot is older than this request's
            // start, so an older response cannot replace newer data.
            if (saved == null || saved.timestamp < startMillis)
                wrote = owner.helpers.snapshotOf(startMillis, rawText!!)
                    ?.let { v -> p.edit().putString("ganancias_copia_$periodId", v).commit() } == true
            if (wrote) owner.helpers.readSnapshot(p, periodId)?.let {
                owner.primaryCallback?.invoke(it.payload.hoyViajes, it.payload.hoy, startMillis)
            }
        }
        owner.stateStore = owner.utils.readSnapshot(p, periodId) ?: owner.stateStore

        if (owner.dialog?.isShowing == true) owner.refreshLayout()
    }
}
