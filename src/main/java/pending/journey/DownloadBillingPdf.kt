/*
 * Downloads the billing PDF for a correlation id, writes it into a billing folder under filesDir
 * and returns the file. Earlier matching PDFs are deleted first, so only one remains. A failed
 * write deletes the partial file before rethrowing, and every error is logged and mapped under
 * GET_BIL_PDF.
 */
package pending.journey

import api.errors.CallerName
import de.db.dbs.traviolib.api.v1.error.ErrorCodes
import okio.buffer
import okio.sink
import java.io.File
import java.io.FileOutputStream

internal suspend fun JourneyFlowImpl.downloadBillingPdf(correlationId: String): File {
    try {
        val jwt = authService.getValidSessionJwt()
        val responseBody = journeyRepository.getBillingPdf(jwt, correlationId)

        val billingDir = File(filesDir, "billing")
        if (!billingDir.exists()) {
            // mkdir creates only this last level, so filesDir must already exist.
            billingDir.mkdir()
        }

        // Only one billing PDF is kept; remove older ones
        billingDir.listFiles()!!.forEach { file ->
            if (file.isFile && file.name.startsWith("Kaufbeleg") && file.name.endsWith(".pdf")) {
                logger.info("Delete existing billing file %s", file)
                file.delete()
            }
        }

        // For id abc this gives billing/Kaufbeleg-abc.pdf, which the cleanup filter above also
        // matches on the next download.
        val file = File(billingDir, "Kaufbeleg-$correlationId.pdf")
        val body = responseBody.body() ?: throw ErrorCodes.LCL_CHECK_IN_NO_PAY_METHOD.exception
        // With append set to false, an existing file of the same name is overwritten.
        val sink = FileOutputStream(file, false).sink().buffer()
        try {
            sink.use { it.write(body.bytes()) }
        } catch (e: Exception) {
            file.delete()
            throw e
        }

        if (file.exists()) {
            logger.info("File created: %s size: %s", file, file.length())
        } else {
            logger.info("File NOT written %s", file)
        }

        return file
    } catch (e: Exception) {
        logger.error(e, "Cannot download billing")
        throw errorFactory.mapCaller(CallerName.GET_BIL_PDF, e)
    }
}
