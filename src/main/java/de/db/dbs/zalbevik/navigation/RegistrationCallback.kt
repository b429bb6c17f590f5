/*
 * Gives a RegistrationViewModel three actions behind one () -> Any callback: type 0 resets the
 * app, type 1 clears lastError, and any other type checks the survey answers.
 */
package de.db.dbs.zalbevik.navigation

import account.RegistrationViewModel

class RegistrationCallback(
    private val viewModel: RegistrationViewModel,
    private val callbackType: Int
) : () -> Any {
    override fun invoke(): Any {
        when (callbackType) {
            0 -> {
                viewModel.resetApp()
            }
            1 -> {
                viewModel.lastError = null
            }
            else -> {
                // True only when every question has at least one selected answer; an empty
                // question list also yields true.
                return viewModel.surveyQuestions.value.all { question ->
                    question.answers.any { answer -> answer.isSelected.value }
                }
            }
        }
        return Unit
    }
}
