// Stand-in for androidx.work.CoroutineWorker (WorkManager 2.x): a worker whose suspending doWork
// runs in coroutineContext (Dispatchers.Default) and is cancelled when the work is stopped.
package androidx.work

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

abstract class CoroutineWorker(appContext: Context, params: WorkerParameters) :
    ListenableWorker(appContext, params) {

    @Volatile
    private var job: Job? = null

    open val coroutineContext: CoroutineDispatcher = Dispatchers.Default

    abstract suspend fun doWork(): Result

    override fun runWork(): Result = runBlocking {
        job = coroutineContext[Job]
        withContext(this@CoroutineWorker.coroutineContext) { doWork() }
    }

    override fun onStopped() {
        job?.cancel()
    }
}
