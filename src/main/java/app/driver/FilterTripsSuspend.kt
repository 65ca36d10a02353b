package app.driver

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import androidx.work.impl.model.WorkSpec as TaskSpec
import androidx.work.impl.constraints.controllers.ConstraintController as Rule
import androidx.work.impl.constraints.controllers.ConstraintController.Track as RuleWatch
import androidx.work.impl.constraints.WorkConstraintsTracker as AddressParser
import androidx.work.impl.constraints.OnConstraintsStateChangedListener as StateListener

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
