package de.db.dbs.traviolib.internal.remote.device.dto

import androidx.annotation.Keep

/**
 * The client operating system is DTO for the communication of the
 * app with the backend. It defines the values to which the app may
 * set the operating system for a device.
 *
 *
 * @property nameValue          The name value for the client operation system.
 * **/
@Keep
enum class ClientOs(val nameValue: String) {
    /**
     * Each constant carries a lowercase nameValue, which differs from its uppercase constant name.
     */
    ANDROID("android"),
    IOS("ios");
}
