/*
 * Queues photo upload work at startup only if checkUpload returns true.
 */
package app.driver2

import com.melsalix.chofer.MainActivity

suspend fun startupCheck(activity: MainActivity) {
    if (PhotoQueue.checkUpload(activity)) PhotoQueue.enqueueWork(activity)
}
