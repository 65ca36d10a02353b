/*
 * Wraps a suspend lambda so it can be invoked as an object, returning the lambda's result.
 */
package app.driver2

class SuspendRunTask(val job: suspend () -> Any?) {
    suspend operator fun invoke(): Any? {
        return job()
    }
}
