/*
 * Exposes ZalbevikLib.instance.historyApi as a zero-argument function, read anew per call.
 */
package app.ticket2

import de.db.dbs.traviolib.ZalbevikLib

object HistoryApiProvider : kotlin.jvm.internal.Lambda<Any>(0), Function0<Any> {

    override fun invoke() = ZalbevikLib.instance.historyApi

}
