/*
 * Starts dependency injection and then initialises ZalbevikLib with fixed app metadata and an
 * online key that is Base64-decoded and XOR-unmasked at runtime. A failure in either step is
 * logged rather than crashing the process.
 */
package de.db.dbs.zalbevik

import android.app.Application
import android.content.Context
import android.util.Base64
import de.db.dbs.traviolib.AppInfo
import de.db.dbs.traviolib.ZalbevikLib
import logging.AppLogger
import app.startup.KoinBootstrap

class ApplicationController : Application() {

    override fun onCreate() {
        super.onCreate()
        // Koin is started first. If it throws, the library init is skipped, and the error is only
        // logged.
        try {
            KoinBootstrap.start(this)
            initZalbevikLib(this)
        } catch (e: Exception) {
            AppLogger.logger.error(e, "ApplicationController Error: %s", e.message)
        }
        AppLogger.logger.debug("done()")
    }

    companion object {
        private val XOR_KEY = "XOR_KEY_PLACEHOLDER".toCharArray()

        private fun initZalbevikLib(context: Context) {
            AppLogger.logger.debug("ZalbevikLib.init")
            val appInfo = AppInfo("de.db.dbs.zalbevik", "2.31.5", "88", "DEFAULT")
            // ZalbevikLib is only initialised when the variant is not "nrw"
            if (!"tickinPrd".equals("nrw", ignoreCase = false)) {
                // The key is kept encoded in the source and is decoded only at this call.
                val onlineKey = decryptXorBas64("NiMDcT8TBnBEOUINNAEvCxEocz8DHDkYLT8DUjBVICI=")
                ZalbevikLib.init(context, onlineKey, appInfo)
            }
        }

        // Base64-decodes the value and XORs every byte with the key
        private fun decryptXorBas64(encoded: String): String {
            val bytes = Base64.decode(encoded.toByteArray(), Base64.DEFAULT)
            val builder = StringBuilder()
            for (i in bytes.indices) {
                // Key characters repeat cyclically. With a four-character key, byte 5 is XORed
                // with key character 1. Each byte becomes one char, so the output has as many
                // chars as the decoded byte count.
                builder.append((bytes[i].toInt() xor XOR_KEY[i % XOR_KEY.size].code).toChar())
            }
            return builder.toString()
        }
    }
}
