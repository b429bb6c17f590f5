package de.db.dbs.traviolib.internal.remote.device.dto

import androidx.annotation.Keep
import java.time.OffsetDateTime

/**
 * Device information data transfer object (DTO) is part of the
 * communication of the app with the backend.
 * It defines which information on the native platform shall be
 * communicated with the backend.
 *
 *
 * @property appVersion                     The app version
 *
 * @property brand                          The brand, e.g. Samsung
 *
 * @property manufacturer                   The manufacturer, e.g. Samsung
 *
 * @property model                          The identifier of the model, e.g. SM-G973F
 *
 * @property modelId                        The Android specific device model id
 *
 * @property versionRelease                 The Android version, e.g. 10 for Android V10
 *
 * @property versionSdkInt                  The Integer value representing the Android API level, version
 *                                          number  30, for Android 11.0
 *
 * @property versionIncremental             The internal version/increment of the
 *                                          platform, e.g. G973FXXUEFUA1,
 *
 * @property versionSecurityPatch           The latest security patch, e.g. 2021-03-01
 *
 * @property modified                       The modified date of the Device
 *
 * @property created                        The created date of the Device
 */
@Keep
data class DeviceInfoAndroidDto(
    var appVersion: String? = null,
    var brand: String? = null,
    var manufacturer: String? = null,
    var model: String? = null,
    var modelId: String? = null,
    var versionRelease: String? = null,
    var versionSdkInt: Int = 0,
    var versionIncremental: String? = null,
    var versionSecurityPatch: String? = null,
    var modified: OffsetDateTime? = null,
    var created: OffsetDateTime? = null
)
