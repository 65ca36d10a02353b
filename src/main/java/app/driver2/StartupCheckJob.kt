/*
 * Queues photo upload work only when PhotoQueue.checkUpload reports that it is needed.
 */
package app.driver2

import com.melsalix.chofer.MainActivity

class StartupCheckJob(private val activity: MainActivity) {
    suspend fun invoke() {
        if (PhotoQueue.checkUpload(this.activity)) {
            PhotoQueue.enqueueWork(this.activity)
        }
    }
}
