package de.db.dbs.traviolib

import injection.SurveyIdentifiersFactory

/**
 * Builds a new SurveyIdentifiersFactory on each invocation.
 */
internal object SurveyIdentifiersFactoryProvider : () -> SurveyIdentifiersFactory {
    override fun invoke(): SurveyIdentifiersFactory = SurveyIdentifiersFactory()
}
