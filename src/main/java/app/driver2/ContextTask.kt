/*
 * Syncs the dispatch inbox with the held context; a null context throws.
 */
package app.driver2

import android.content.Context

class ContextTask(private val context: Context?) {

    suspend fun run() {
        DispatchMessenger.syncInbox(context!!)
    }
}
