package app.zalrefen

import de.db.dbs.traviolib.ZalbevikLib

/**
 * Supplies the survey API of [ZalbevikLib].
 */
object SurveyApiProvider : () -> Any? {
    /**
     * The survey API is looked up on each call, so nothing is cached here.
     */
    override fun invoke(): Any? {
        return ZalbevikLib.getInstance().surveyApi
    }
}
