/*
 * Mutable, open error description with value-based equality, hashing and text output over all five
 * fields: code, title, message, caller name and the defined flag.
 */
package de.db.dbs.traviolib.internal.error

import androidx.annotation.Keep

@Keep
open class BaseLocalError {
    var code: String = ""
    var title: String = ""
    var message: String = ""
    var callerName: String? = null
    var isDefined: Boolean = false

    /**
     * Wird nur gesetzt, wenn [message] nicht leer ist
     */
    fun setDefinedMessage(message: String, isDefined: Boolean) {
        // An empty message leaves both message and isDefined unchanged, so the flag only changes
        // together with a non-empty message.
        if (message.isNotEmpty()) {
            this.message = message
            this.isDefined = isDefined
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact runtime class comparison means a subclass instance never equals a base instance,
        // even when every field matches.
        if (javaClass != other?.javaClass) return false

        other as BaseLocalError

        if (code != other.code) return false
        if (title != other.title) return false
        if (message != other.message) return false
        if (callerName != other.callerName) return false
        if (isDefined != other.isDefined) return false

        return true
    }

    override fun hashCode(): Int {
        var result = code.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + message.hashCode()
        // A null callerName adds 0, which keeps the hash consistent with equals, where two null
        // callers count as equal.
        result = 31 * result + (callerName?.hashCode() ?: 0)
        result = 31 * result + isDefined.hashCode()
        return result
    }

    override fun toString(): String {
        return "BaseLocalError(" +
                "code='$code', title='$title', message='$message', " +
                "callerName=$callerName, isDefined=$isDefined" +
                ")"
    }
}
