package injection

/**
 * The registration survey's questions, read by RegistrationViewModel. The tree holds no survey
 * content (no question catalogue, resource or endpoint), so there are no questions to offer and
 * the survey step shows none.
 */
class SurveyIdentifiersFactory {
    fun getQuestions(): List<Any> = emptyList()
}
