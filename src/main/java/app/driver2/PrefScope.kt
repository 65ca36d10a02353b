package app.driver2

/** Builds SharedPreferences keys scoped to one driver slot, like "rumbo_ultimos_12". */
object PrefScope {
    fun key(slotId: Int, name: String): String = "${name}_$slotId"
}
