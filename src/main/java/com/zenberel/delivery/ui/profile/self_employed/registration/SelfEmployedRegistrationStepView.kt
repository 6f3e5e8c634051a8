/*
 * One row of the registration progress indicator, showing a step's number, icon and title styled
 * as past, active or future. All rendering happens in the state setter, so step must be assigned
 * before state. Setting step alone redraws nothing, and a later step change stays invisible until
 * state is set again. Each state branch sets icon, number colour, title colour, font and title
 * text, so switching states leaves no earlier styling behind.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.zenberel.delivery.model.self_employed.SelfEmployedRegistrationStep
import databinding.SelfEmployedRegistrationStepBinding
import app.resources.ColorRes
import app.resources.DrawableRes
import resources.FontRes

class SelfEmployedRegistrationStepView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with this as parent attaches the layout's views directly to this ConstraintLayout.
     */
    private val binding = SelfEmployedRegistrationStepBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Only read inside the state setter; changing it does not update the row by itself.
     */
    var step = SelfEmployedRegistrationStep.TAX_APP_REGISTRATION
    /**
     * The initializer writes the backing field without calling the setter, so views keep their
     * layout defaults until state is first assigned.
     */
    var state = State.PAST_STEP
        set(value) {
            field = value

            // The number comes from enum order, so the first step shows 1 and reordering the enum
            // renumbers the rows.
            binding.stepNumber.text = (step.ordinal + 1).toString()
            when (value) {
                // A finished row uses a highlighted number, an inactive regular title and the
                // completed wording.
                State.PAST_STEP -> {
                    binding.stepIcon.setImageResource(DrawableRes.ic_step_past)

                    binding.stepNumber.setTextColor(
                        ContextCompat.getColor(
                            context,
                            ColorRes.step_number_highlighted,
                        ),
                    )

                    binding.stepTitle.setTextColor(
                        ContextCompat.getColor(
                            context,
                            ColorRes.step_text_inactive,
                        ),
                    )

                    binding.stepTitle.typeface = ResourcesCompat.getFont(
                        context,
                        FontRes.step_title_regular,
                    )
                    binding.stepTitle.setText(step.titleWhenComplete)
                }

                // Differs from the past row in icon, title colour, font and the incomplete
                // wording.
                State.ACTIVE_STEP -> {
                    binding.stepIcon.setImageResource(DrawableRes.ic_step_active)

                    binding.stepNumber.setTextColor(
                        ContextCompat.getColor(
                            context,
                            ColorRes.step_number_highlighted,
                        ),
                    )

                    binding.stepTitle.setTextColor(
                        ContextCompat.getColor(
                            context,
                            ColorRes.step_title_active,
                        ),
                    )

                    binding.stepTitle.typeface = ResourcesCompat.getFont(
                        context,
                        FontRes.step_title_active,
                    )
                    binding.stepTitle.setText(step.titleWhenIncomplete)
                }

                // The only state where the number also uses the inactive colour.
                State.FUTURE_STEP -> {
                    binding.stepIcon.setImageResource(DrawableRes.ic_step_future)

                    binding.stepNumber.setTextColor(
                        ContextCompat.getColor(
                            context,
                            ColorRes.step_text_inactive,
                        ),
                    )

                    binding.stepTitle.setTextColor(
                        ContextCompat.getColor(
                            context,
                            ColorRes.step_text_inactive,
                        ),
                    )

                    binding.stepTitle.typeface = ResourcesCompat.getFont(
                        context,
                        FontRes.step_title_regular,
                    )
                    binding.stepTitle.setText(step.titleWhenIncomplete)
                }
            }
        }

    enum class State {
        PAST_STEP, ACTIVE_STEP, FUTURE_STEP
    }
}
