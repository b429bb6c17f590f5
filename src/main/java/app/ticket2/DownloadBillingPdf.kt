/*
 * Downloads a billing PDF through the library's history API and passes it to openPdf, with
 * downloading set for the duration and any failure turned into a mapped error message.
 */
package app.ticket2

import android.content.Context
import de.db.dbs.zalbevik.error.AppErrorCodes
import de.db.dbs.traviolib.ZalbevikLib
import logging.AppLogger

/**
 * Download a billing PDF and delegate saving to the viewmodel.
 */
internal suspend fun TicketViewModel.downloadBillingPdf(pdfId: String, context: Context) {
    try {
        downloading.value = true
        val historyApi = ZalbevikLib.getInstance().historyApi
        val pdfFile = pdfId.let { historyApi.getBillingPdf(it) }
        // The !! throws when getBillingPdf returns null, which the catch below turns into the
        // download-failed message.
        openPdf(context, pdfFile!!)
    } catch (e: Exception) {
        AppLogger.logException(e)
        messageFlow.tryEmit(errorMapper.value.map("NONE", AppErrorCodes.LCL_BILLING_DOWNLOAD_FAILED.getException()))
    }
    downloading.value = false
}
