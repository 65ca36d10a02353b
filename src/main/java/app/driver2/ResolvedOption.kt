package app.driver2

/**
 * The option chosen by DriverHelpers.resolveOption: value, whether it may be used, and whether it
 * was found among the available ones.
 */
data class ResolvedOption(val value: String, val usable: Boolean, val available: Boolean)
