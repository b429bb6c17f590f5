package item

/**
 * One survey entry: a question or an answer, by its name (the key sent back) and its text. A
 * question lists its answers in items.
 */
data class SurveyItem(val name: String, val text: String = name, val items: List<SurveyItem> = emptyList())
