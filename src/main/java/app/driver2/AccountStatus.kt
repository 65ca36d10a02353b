package app.driver2

/** State of the driver's account, as used for the pause row: ordinal 1 deactivated, 2 expired. */
enum class AccountStatus {
    ACTIVA,
    DESACTIVADA,
    VENCIDA,
}
