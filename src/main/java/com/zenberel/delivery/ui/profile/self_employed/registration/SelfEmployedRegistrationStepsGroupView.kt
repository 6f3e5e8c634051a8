/*
 * Vertical panel with one step row per registration step, in enum order, on a padded background.
 * The rows are built once in init. Assigning activeStep restyles every row as past, active or
 * future relative to it.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.zenberel.delivery.model.self_employed.SelfEmployedRegistrationStep
import resources.DimenRes
import app.resources.DrawableRes
import ru.mibetec.base.utils.dpToPx

class SelfEmployedRegistrationStepsGroupView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val steps: List<SelfEmployedRegistrationStepView>

    init {
        orientation = VERTICAL
        setBackgroundResource(DrawableRes.bg_registration_steps)
        val padding = resources.getDimensionPixelSize(DimenRes.registration_steps_padding)
        setPadding(padding, padding, padding, padding)

        // Rows are added in enum order with step set, but state is not, so they stay unstyled
        // until activeStep is assigned.
        steps = SelfEmployedRegistrationStep.values().mapIndexed { index, step ->
            SelfEmployedRegistrationStepView(context).apply {
                this.step = step

                this@SelfEmployedRegistrationStepsGroupView.addView(
                    this,
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                    ).apply {
                        // Adds a 12dp gap between rows, with none above the first.
                        if (index != 0) topMargin = this@SelfEmployedRegistrationStepsGroupView.dpToPx(12)
                    })
            }
        }
    }

    /**
     * The initializer skips the setter; every assignment, even of the same value, restyles all
     * rows.
     */
    var activeStep = SelfEmployedRegistrationStep.TAX_APP_REGISTRATION
        set(value) {
            field = value

            steps.forEach { stepView ->
                stepView.state =
                    when {
                        // Example: with the third step active (ordinal 2), ordinals 0 and 1 are
                        // past, 2 is active and 3 is future.
                        stepView.step.ordinal < value.ordinal -> SelfEmployedRegistrationStepView.State.PAST_STEP
                        stepView.step.ordinal > value.ordinal -> SelfEmployedRegistrationStepView.State.FUTURE_STEP
                        else -> SelfEmployedRegistrationStepView.State.ACTIVE_STEP
                    }
            }
        }
}
