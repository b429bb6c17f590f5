/*
 * Fixed local error codes, each with a readable message, where getException wraps the constant in
 * AppErrorCodesException.
 */
package de.db.dbs.zalbevik.error

import androidx.annotation.Keep

@Keep
enum class AppErrorCodes(val message: String) {
    // #region Local
    LCL_ROOT_KIT("Root kit detected"),
    LCL_NO_BAHNCARD_IN_UI("No corresponding Bahncard in UI"),
    LCL_WRONG_NUMBER("Phonenumber incorrect"),
    LCL_BILLING_DOWNLOAD_FAILED("Cannot download billing");
    // #endregion Local

    fun getException() = AppErrorCodesException(this)
}
