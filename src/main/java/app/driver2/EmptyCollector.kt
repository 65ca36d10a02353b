package app.driver2

/** The tap changes nothing: the layer is hidden for this driver. */
object EmptyCollector : RideHelpers()
