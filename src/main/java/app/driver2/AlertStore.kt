package app.driver2

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Notices of the profile-photo queue (PhotoQueue): the types still unsent and those in conflict
 * with the server, and what the last upload attempt of each kind left to tell the driver.
 * An etiqueta is "" for the driver's photo and "del vehículo " for the car's.
 */
internal data class PhotoNotices(
    val fotosPendientes: Set<String> = emptySet(),
    val fotosConflicto: Set<String> = emptySet(),
    // Etiqueta of a photo that could not be read and was dropped.
    val fotoPerdida: String? = null,
    // Etiqueta of a photo kept for later because there was no memory to read it.
    val fotoEnEspera: String? = null,
    // Type whose capture the server holds with other content.
    val fotoConflicto: String? = null,
    // Type saved by the server, its message and whether the sent notice is due.
    val fotoEnviada: String? = null,
    val fotoMensaje: String? = null,
    val fotoMarcada: Boolean = false,
    // Etiqueta of a photo the server refused, and its error code.
    val fotoRechazada: String? = null,
    val fotoError: String? = null,
)

/**
 * The screen state as the Kotlin callers name it: [state] and [current] are RideStore.store.
 * [update] changes the photo notices and copies the pending and conflicting types into the
 * screen state (fotosPerfilPendientes, fotosPerfilConflicto).
 */
internal object AlertStore {
    val state: StateFlow<TripState> get() = RideStore.store
    val current: StateFlow<TripState> get() = RideStore.store
    val photos = MutableStateFlow(PhotoNotices())

    /** A screen-state transform, applied as RideStore.update applies it. */
    fun applyUpdate(transform: Function1<Any?, Any?>) = RideStore.update(transform)

    @Synchronized
    fun update(transform: (PhotoNotices) -> PhotoNotices) {
        val photos = transform(this.photos.value)
        this.photos.value = photos
        RideStore.update { TripState.copy(it as TripState, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, photos.fotosPendientes, photos.fotosConflicto, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -1, -6145, -1, 511) }
    }
}
