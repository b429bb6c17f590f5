/*
 * Wraps a code, with a message like "(LCL_WRONG_NUMBER) Phonenumber incorrect".
 */
package de.db.dbs.zalbevik.error

import androidx.annotation.Keep

@Keep
class AppErrorCodesException(val errorCodes: AppErrorCodes) : Exception("(${errorCodes.name}) ${errorCodes.message}") {

}
