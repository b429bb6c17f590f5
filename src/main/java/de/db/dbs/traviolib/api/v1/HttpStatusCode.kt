package de.db.dbs.traviolib.api.v1

import app.api2.HttpStatusCodes

/** HTTP statuses the library tells apart; any other code is [Unknown]. */
enum class HttpStatusCode(val code: Int) {
    NotFound(404),
    InternalServerError(500),
    Unknown(-1);

    companion object {
        @JvmStatic
        fun fromCode(code: Int): HttpStatusCode = HttpStatusCodes.fromCode(code)
    }
}
