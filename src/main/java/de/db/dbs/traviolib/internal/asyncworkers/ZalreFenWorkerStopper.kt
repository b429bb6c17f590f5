/*
 * Background job that writes a log entry naming this class with the text "stopZalreFenWorker",
 * then asks the injected ZalreFenController to stop its worker.
 */
package de.db.dbs.traviolib.internal.asyncworkers

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters

import app.zalrefen.ZalreFenController

import app.log.LogFileSetup

import app.di3.KoinComponent
import org.koin.core.component.inject

/**
 * This class is responsible for stopping any running [ZalreFenWorker]
 */
class ZalreFenWorkerStopper(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams), KoinComponent {
    private val syncService: ZalreFenController by inject()
    private val normalLogger: LogFileSetup by inject()

    override suspend fun doWork(): Result {
        // Spreading a one-element array passes exactly one vararg argument.
        normalLogger.logMessage(ZalreFenWorkerStopper::class.java, *arrayOf<Any>("stopZalreFenWorker"))
        syncService.stopWorker()

        // Success is reported whatever stopWorker did; only an exception thrown from stopWorker
        // keeps this line from being reached.
        return Result.success()
    }
}
