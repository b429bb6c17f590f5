/*
 * Background WorkManager job that does no work itself: it hands its WorkerParameters to the
 * injected ZalreFenWorker2 and casts that call's return value to a WorkManager Result.
 */
package de.db.dbs.traviolib.internal.asyncworkers

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters

import app.zalrefen.ZalreFenWorker2

import app.di3.KoinComponent
import org.koin.core.component.inject

class ZalreFenWorker(
    context: Context, private val workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters), KoinComponent {

    private val syncUseCase: ZalreFenWorker2 by inject()

    override suspend fun doWork(): Result {
        // The cast throws ClassCastException if the delegate returns anything other than a Result.
        return syncUseCase.doWork(workerParameters) as Result
    }

}
