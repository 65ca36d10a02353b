package app.driver2

import android.content.Context
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Which trip chat messages the driver has read, kept per chat key in the "chat_viaje_leidos"
 * preferences, and the signal that makes the home screen pulse its chat banner.
 */
object ChatReadStore {
    /** Collected by the home screen for as long as it lives; each value pulses the banner. */
    @JvmField
    val channel = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** Ids of the messages already read in the chat of [key]; empty when nothing was stored. */
    @JvmStatic
    fun getReadIds(context: Context, key: String?): Set<Long> {
        if (key == null) return emptySet()
        val prefs = context.getSharedPreferences("chat_viaje_leidos", Context.MODE_PRIVATE)
        // Stored as strings; an entry that is not a number is skipped.
        return prefs.getStringSet(key, null)?.mapNotNull { it.toLongOrNull() }?.toSet() ?: emptySet()
    }

    /** Messages from the other side whose id is not among [readIds]; the driver's own never count. */
    @JvmStatic
    fun countUnread(chat: List<ChatMessage>, readIds: Set<Long>): Int =
        chat.count { !it.mine && it.id !in readIds }
}
