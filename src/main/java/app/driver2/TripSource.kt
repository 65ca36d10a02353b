package app.driver2

/** Asks again for the scheduled rides a list shows (the retry of its offline banner). */
fun interface TripSource {
    fun reload()
}
