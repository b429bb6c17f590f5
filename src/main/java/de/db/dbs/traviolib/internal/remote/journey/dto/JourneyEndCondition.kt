package de.db.dbs.traviolib.internal.remote.journey.dto

import androidx.annotation.Keep

/**
 * The end condition the Journey was ended.
 */
@Keep
internal enum class JourneyEndCondition(val desc: String) {
    /**
     * Journey with BE_OUT
     */
    BEOUT("Journey with BE_OUT"),
    /**
     * Device did Cleanup Journey
     */
    CLEAN_UP("Device did Cleanup Journey"),
    /**
     * Set from Device while delete Journey of if Journey is delete before BE_OUT/INACTIVITY
     */
    MANUAL_CHECKOUT("Set from Device while delete Journey of if Journey is delete before BE_OUT/INACTIVITY");
}
