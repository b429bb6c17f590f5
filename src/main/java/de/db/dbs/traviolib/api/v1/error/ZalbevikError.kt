/*
 * Wraps a failure cause as a serializable runtime exception that carries a caller name, error
 * code, title, message, defined flag and HTTP status. Builder collects the optional fields over
 * its defaults, and build() passes them to the constructor. Equality and hashing compare the
 * identifying fields but ignore message and cause.
 */
package de.db.dbs.traviolib.api.v1.error

import androidx.annotation.Keep
import java.io.Serializable

/**
 * ZalbevikError instance
 * @param throwable [Throwable] cause of the error
 */
@Keep
class ZalbevikError(
    throwable: Throwable,
    val callerName: String,
    var errorCode: String,
    val title: String,
    message: String,
    val isDefined: Boolean,
    var httpStatus: Int = 0
) : RuntimeException(message, throwable), Serializable {
    // Code can only assign with val in constructor
    val code = errorCode

    @Keep
    class Builder(
        val throwable: Throwable,
        val callerName: String,
        var errorCode: String
    ) {
        /**
         * Unset fields reach the error as status 0, not defined, and an empty title and message.
         */
        var httpStatus = 0
        var isDefined = false
        var title: String = ""
        var message: String = ""
        fun build() = ZalbevikError(
            throwable,
            callerName,
            errorCode,
            title,
            message,
            isDefined,
            httpStatus
        )
    }

    /**
     * Returns the cause, or a fresh Throwable when none was set, so the result is never null.
     */
    private fun getThrowable() = cause ?: Throwable()

    /**
     * Check if the Http Error equals to one of given arguments
     * @param httpStatus [Int] vararg
     * @return [Boolean]
     */
    fun isHttpCodeIn(vararg httpStatus: Int) = httpStatus.contains(this.httpStatus)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ZalbevikError

        if (callerName != other.callerName) return false
        if (errorCode != other.errorCode) return false
        if (title != other.title) return false
        // code keeps the errorCode given at construction, so the two differ if errorCode is
        // reassigned later.
        if (code != other.code) return false

        if (isDefined != other.isDefined) return false
        if (httpStatus != other.httpStatus) return false

        return true
    }

    /**
     * Uses the same fields as equals. Because errorCode and httpStatus are var, reassigning them
     * changes the hash.
     */
    override fun hashCode(): Int {
        var result = callerName.hashCode()
        result = 31 * result + errorCode.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + code.hashCode()
        result = 31 * result + isDefined.hashCode()
        result = 31 * result + httpStatus
        return result
    }

    override fun toString(): String =
        "ZalbevikError(callerName='$callerName', errorCode='$errorCode', title='$title', code='$code', isDefined=$isDefined, httpStatus=$httpStatus)"

    companion object {
        const val serialVersionUID: Long = 2582203313239571138L
    }
}
