/*
 * Returns the shared library instance's survey identifiers factory on each invocation.
 */
package account

import de.db.dbs.traviolib.ZalbevikLib

object SurveyIdentifiersProvider : () -> injection.SurveyIdentifiersFactory {
    override fun invoke() =
        ZalbevikLib.getInstance().surveyIdentifiersFactory
}
