package answers

/** An answer of the survey is a SurveyItem. */
typealias SurveyAnswer = item.SurveyItem
