/*
 * Turns one argument into one result through a mapper chosen by an integer kind. Some kinds format
 * points, coordinates, sizes, hours, times or ledger lines as text, and others pull a key out of a
 * (score, Place) pair. The remaining kinds return a TripState, either unchanged or with a few
 * fields reset through copia. copia starts from masks with every bit set and clears one bit for
 * each field it is told to change. It then hands those masks to TripState.copy.
 */
package app.driver2

import android.net.Uri
import java.util.Locale

// Single-argument mappers shared by several screens; [kind] selects which one runs.
class TextMapper(private val kind: Int) : (Any) -> Any? {
    /**
     * Each branch casts its argument to the type it expects, so a wrong type throws
     * ClassCastException. Any kind not listed falls to the last branch, which clears the trip.
     */
    override fun invoke(it: Any): Any? = when (kind) {
        0 -> {
            val p = it as LocationPoint
            "${p.latitude},${p.longitude}"
        }

        1 -> {
            val p = it as LocationPoint
            "${p.latitude},${p.longitude}"
        }

        // Uri.encode percent-encodes the text so it can sit inside a URI.
        2 -> Uri.encode(it as String)

        3 -> {
            val mark = it as StreetMark
            "${mark.lat},${mark.lng},${mark.name},${mark.count}"
        }

        4 -> {
            val estado = it as TripState
            copia(estado, setOf("marcaPregunta"), marcaPregunta = null)
        }

        5 -> "\n${it as String}"

        6 -> {
            val estado = it as TripState
            // TripState keeps no offer being edited, so the state stays as it is.
            estado
        }

        7 -> {
            val text = it as String
            // Only the first character is uppercased, so "centro" becomes "Centro" and an empty
            // string stays empty.
            text.mapIndexed { index, character ->
                if (index == 0) character.uppercase() else character.toString()
            }.joinToString("")
        }

        8 -> {
            val mark = it as StreetMark
            "${mark.lat},${mark.lng},${mark.name},${mark.count}"
        }

        9 -> {
            val p = it as LocationPoint
            "${p.latitude},${p.longitude}"
        }

        10 -> {
            val estado = it as TripState
            // TripState keeps no amount being changed, so the state stays as it is.
            estado
        }

        11 -> {
            val bytes = it as Long
            // Locale.US fixes the decimal point before it is swapped for a comma, so 1572864 bytes
            // gives "1,5 MB".
            String.format(Locale.US, "%.1f MB", bytes / 1024.0 / 1024.0).replace('.', ',')
        }

        12 -> {
            val epochMillis = it as Long
            RideHelpers.formatTimePR(epochMillis, "EEE d/M h:mm a")
        }

        13 -> when (it as TireHelpKind) {
            TireHelpKind.GASOLINERA -> "Gasolineras"
            TireHelpKind.PONCHERA -> "Poncheras"
            TireHelpKind.AIRE -> "Echar aire"
        }

        14 -> (it as Province).name

        15 -> {
            val apunte = it as LedgerEntry
            // Unpaid entries get a "+" before the amount, and paid ones show the bare amount.
            val importe = if (apunte.paid) {
                ""
            } else {
                "+"
            }
            "${RideHelpers.formatTimePR(apunte.timestamp, "d MMM")} · ${apunte.reason}   $importe${apunte.amount} CUP"
        }

        16 -> {
            val hour = it as Int
            val meridiem = if (hour < 12) {
                "AM"
            } else {
                "PM"
            }
            // Hours 0 and 12 both give 0 here and show as 12, with AM for 0 and PM for 12.
            val displayHour = hour % 12
            val label = if (displayHour == 0) {
                12
            } else {
                displayHour
            }
            "$label:00 $meridiem"
        }

        17 -> {
            val candidate = it as Pair<Double, Place>
            candidate.first
        }

        18 -> {
            val candidate = it as Pair<Double, Place>
            val place = candidate.second
            // Gives 1 for a numbered place outside the city and 0 otherwise.
            if (place.number != 0 && !place.inCity) 1 else 0
        }

        19 -> {
            val candidate = it as Pair<Double, Place>
            // A missing km becomes 1e9, so this always yields a number.
            candidate.second.km ?: 1_000_000_000.0
        }

        20 -> {
            val candidate = it as Pair<Double, Place>
            DriverHelpers.normalizeText(candidate.second.code)
        }

        21 -> {
            val candidate = it as Pair<Double, Place>
            candidate.second.code
        }

        22 -> {
            val candidate = it as Pair<Double, Place>
            candidate.second
        }

        23 -> {
            val coordinate = it as Pair<Double, Double>
            // Five decimals with a dot keep the comma free as the separator, so (23.1136,
            // -82.3666) gives "23.11360,-82.36660".
            String.format(Locale.US, "%.5f,%.5f", coordinate.first, coordinate.second)
        }

        24 -> {
            val estado = it as TripState
            copia(estado, setOf("chat"), chat = emptyList<Any>())
        }

        25 -> {
            val estado = it as TripState
            // Keep the current trip, stamping when it was saved if it has no stamp yet.
            val viajeGuardado = estado.viaje?.let { viaje ->
                ActiveTrip.`copy$default`(viaje, 0.0, 0, false, 0, null, null, null, null, null, viaje.copyTs ?: System.currentTimeMillis(), null, -1, 16384)
            }
            // The notice text set here is the one kind 26 later looks for.
            copia(estado, setOf("viaje", "aviso"), viaje = viajeGuardado, aviso = "Última información guardada · pendiente de verificar")
        }

        26 -> {
            val estado = it as TripState
            // The notice is cleared only if it is the exact text kind 25 set, and any other notice
            // is kept.
            copia(
                estado, setOf("inventarioSinVerificar", "aviso"),
                inventarioSinVerificar = false,
                aviso = estado.aviso.takeUnless { actual -> actual == "Última información guardada · pendiente de verificar" }
            )
        }

        27 -> {
            val estado = it as TripState
            copia(estado, setOf("ofertas"), ofertas = emptyList<Any>())
        }

        28 -> {
            val estado = it as TripState
            // TripState keeps no dispatch panel, so the state stays as it is.
            estado
        }

        else -> {
            val estado = it as TripState
            copia(estado, setOf("viaje"), viaje = null)
        }
    }

    /**
     * TripState.copy keeps a field from [estado] when its mask bit is set, so every bit is set
     * except those of the fields named in [cambios], which take the values given here.
     */
    private fun copia(
        estado: TripState, cambios: Set<String>, ofertas: List<*>? = null, viaje: ActiveTrip? = null,
        chat: List<*>? = null, aviso: String? = null, inventarioSinVerificar: Boolean = false,
        marcaPregunta: StreetMark? = null,
    ): TripState {
        // Four 32-bit masks start with every bit set, so every field is kept unless a name below
        // clears its bit.
        val masks = intArrayOf(-1, -1, -1, -1)
        // For example, "ofertas" clears bit 9 of the first mask, so only the ofertas value passed
        // here replaces the one in estado.
        if ("ofertas" in cambios) masks[0] = masks[0] and (1 shl 9).inv()
        if ("viaje" in cambios) masks[0] = masks[0] and (1 shl 14).inv()
        if ("chat" in cambios) masks[0] = masks[0] and (1 shl 26).inv()
        // Unlike the other fields, the notice bit lives in the second mask and the marcaPregunta
        // bit in the fourth.
        if ("aviso" in cambios) masks[1] = masks[1] and (1 shl 5).inv()
        if ("inventarioSinVerificar" in cambios) masks[0] = masks[0] and (1 shl 3).inv()
        if ("marcaPregunta" in cambios) masks[3] = masks[3] and (1 shl 4).inv()
        // Only the arguments whose bits were cleared above come from this call. Every other field
        // stays as it is in estado.
        return TripState.copy(estado, null, false, inventarioSinVerificar, false, false, false, null, 0L,
            ofertas, null, null, null, 0L, viaje, null, null, null, 0L, null, null, 0, false, null, null, 0,
            chat, 0, null, null, 0, null, null, false, false, null, null, aviso, null, null, false, false, 0,
            null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0,
            null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null,
            false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L,
            null, marcaPregunta, null, false, null, null, masks[0], masks[1], masks[2], masks[3])
    }
}
