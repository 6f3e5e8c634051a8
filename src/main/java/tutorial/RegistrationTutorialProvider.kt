package tutorial

import android.content.Context
import javax.inject.Inject

/**
 * Remembers which registration steps have shown their tutorial, so that each shows it once.
 */
class RegistrationTutorialProvider @Inject constructor(context: Context) {

    private val preferences = context.getSharedPreferences("registration_tutorial", Context.MODE_PRIVATE)

    fun shouldShowTutorial(stepIndex: Int): Boolean = !preferences.getBoolean(key(stepIndex), false)

    fun markTutorialShown(stepIndex: Int) {
        preferences.edit().putBoolean(key(stepIndex), true).apply()
    }

    private fun key(stepIndex: Int) = "shown_$stepIndex"
}
