package app.driver

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import model.TaskSpec
import rules.Rule
import rules.RuleWatch

internal suspend fun AddressParser.filterTripsSuspend(query: TaskSpec, sink: StateListener) {
    // Solo se siguen las reglas que aplican a la consulta; sus estados se
    // combinan y cada cambio se entrega a sink.
    val matchingTrips = ArrayList<Rule>()
    for (trip in rules) {
        if (trip.appliesTo(query)) matchingTrips.add(trip)
    }
    // Each matching rule is watched on its own stream; distinctUntilChanged keeps repeated
    // combined states from reaching sink.
    val streams = matchingTrips.map { trip -> SwitchFlow(1, RuleWatch(trip, null)) }
    SwitchFlow(0, streams.toList<Flow<*>>().toTypedArray())
        .distinctUntilChanged()
        .collect(DispatchCollector(0, sink, query))
}
