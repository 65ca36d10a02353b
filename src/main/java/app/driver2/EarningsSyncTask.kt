package app.driver2

private class EarningsSyncTask(
    private val owner: ShiftManager,
    private val periodId: Int,
    private val key: String
) {
    suspend operator fun invoke() {
        val p = owner.prefs
        val startMillis = System.currentTimeMillis()
        val (rawText, state) = ServerRequest.send { ServerRequest.get(key) }
        // The answer only counts if the period it was asked for is still the active one.
        val alreadyWritten = PrefsMigration.activePeriod(p)
        if (alreadyWritten != periodId) return

        val hasText = rawText != null && owner.helpers.snapshotOf(startMillis, rawText) != null
        owner.state = when {
            !hasText && state == Service2.RequestState.SERVIDOR -> Service2.RequestState.SERVIDOR
            !hasText -> Service2.RequestState.FALLO
            else -> Service2.RequestState.BIEN
        }
        if (hasText) {
            var wrote = false
            val saved = owner.helpers.readSnapshot(p, periodId)
            if (saved == null || saved.savedAt < startMillis)
                wrote = owner.helpers.snapshotOf(startMillis, rawText!!)
                    ?.let { v -> p.edit().putString("ganancias_copia_$periodId", v).commit() } == true
            if (wrote) owner.helpers.readSnapshot(p, periodId)?.let {
                owner.dialogCallback(it.totals.count, it.totals.total, startMillis)
            }
        }
        owner.cache = owner.helpers.readSnapshot(p, periodId) ?: owner.cache

        if (owner.dlg.isShowing) owner.refreshLayout()
    }
}
