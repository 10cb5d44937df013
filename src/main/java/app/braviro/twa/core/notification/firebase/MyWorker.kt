/*
 * WorkManager worker enqueued by FirebaseService.scheduleJob. Its doWork does nothing and reports
 * success at once.
 */
package app.braviro.twa.core.notification.firebase

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

class MyWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    override fun doWork(): Result {
        return Result.success()
    }
}
