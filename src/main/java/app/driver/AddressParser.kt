package app.driver

import rules.Rule

/** Tracks the constraints of works through its [rules] (see filterTripsSuspend). */
class AddressParser(@JvmField val rules: List<Rule>)
