/*
 * Shows the registration promo-code input and checks the entered code on the server one second
 * after the last edit. Each real text change stores the text in the field and calls
 * restartValidation, which cancels any pending check, clears the shown status, and for a non-blank
 * code waits, switches to IN_PROGRESS, then sets VALID or INVALID with a message chosen from the
 * error code. The validation state and note live on the shared field object, and
 * updateValidationViews redraws progress, text and color from them, so each state change is
 * followed by that call. onStop drops the check and resets the state, and onStart starts it again.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.resources.ColorRes
import app.resources.ResourceIds
import com.zenberel.delivery.databinding.RegistrationPromoCodeFieldFragmentBinding
import com.zenberel.delivery.model.promo.PromoCodeModel
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.items.fields.PromoCodeField
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import schedulers.AppSchedulers
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.model.network.error.ApiParameterErrorCode
import ru.mibetec.base.utils.TextChangedWatcher
import ru.mibetec.base.utils.ignoreBlockingErrors
import ru.mibetec.base.utils.setVisibleOrInvisible
import ru.mibetec.base.utils.viewBinding

class RegistrationPromoCodeFieldFragment : RegistrationFieldFragment<PromoCodeField>() {
    private val binding by viewBinding(RegistrationPromoCodeFieldFragmentBinding::inflate)
    /**
     * Holds the pending timer-and-check chain; it is disposed before each new check and in onStop,
     * so a result for an older code cannot overwrite the state of a newer one.
     */
    private var validationDisposable: Disposable? = null

    @Inject
    lateinit var promoCodeProvider: PromoCodeModel

    /**
     * Сбрасывает к стартовому состоянию проверки, отображает статус "идет проверка".
     */
    private fun startVerification() {
        this.field.validationState = PromoCodeField.ValidationState.IN_PROGRESS
        this.field.promoCodeNote = null
        updateValidationViews()
    }

    /**
     * Закончить проверку, отображает статус "валидный"
     */
    private fun markVerified() {
        this.field.validationState = PromoCodeField.ValidationState.VALID
        updateValidationViews()
    }

    /**
     * The progress indicator is visible only during IN_PROGRESS. The status is empty for UNSTARTED
     * and IN_PROGRESS, the valid string for VALID, and the stored note for INVALID. Only VALID
     * gets the valid color.
     */
    private fun updateValidationViews() {
        binding.promoCodeVerificationProgress.setVisibleOrInvisible(this.field.validationState == PromoCodeField.ValidationState.IN_PROGRESS)
        binding.promoCodeStatus.text = when (this.field.validationState) {
            PromoCodeField.ValidationState.UNSTARTED, PromoCodeField.ValidationState.IN_PROGRESS -> ""
            PromoCodeField.ValidationState.VALID -> getString(ResourceIds.promo_code_valid)
            PromoCodeField.ValidationState.INVALID -> this.field.promoCodeNote
        }
        val currentColor = when (this.field.validationState) {
            PromoCodeField.ValidationState.VALID -> ColorRes.valid_text
            else -> ColorRes.default_text
        }
        binding.promoCodeStatus.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                currentColor
            )
        )
    }

    private fun restartValidation() {
        validationDisposable?.dispose()
        this.field.validationState = PromoCodeField.ValidationState.UNSTARTED
        this.field.promoCodeNote = null
        updateValidationViews()

        val promoCode = this.field.promoCode
        // A null or blank code stays UNSTARTED with no timer and no server call.
        if (promoCode.isNullOrBlank()) {
            return
        }

        // Ждёт секунду после последнего изменения, затем проверяет код
        validationDisposable = Completable.timer(1000, TimeUnit.MILLISECONDS)
            .observeOn(AppSchedulers.mainThread())
            .doOnComplete { startVerification() }
            .andThen(promoCodeProvider.checkPromoCode(promoCode))
            .ignoreBlockingErrors()
            .subscribe({ markVerified() }, { error ->
                field.validationState = PromoCodeField.ValidationState.INVALID
                // An error that is not an ApiException, or has no matching parameter code, falls
                // to the generic message; for example, INVALID_PROMO_CODE_ACTION_TIME gets the
                // action-time message, and MIN_LENGTH gets the invalid-code message.
                val apiException = error as? ApiException
                field.promoCodeNote =
                    when (apiException?.error?.parameterErrorCode) {
                        ApiParameterErrorCode.MIN_LENGTH, ApiParameterErrorCode.MAX_LENGTH, ApiParameterErrorCode.INVALID_PROMO_CODE -> resources.getString(
                            ResourceIds.promo_code_invalid
                        )
                        ApiParameterErrorCode.INVALID_PROMO_CODE_ACTION_TIME -> resources.getString(
                            ResourceIds.promo_code_action_time_invalid
                        )
                        else -> resources.getString(ResourceIds.generic_error)
                    }
                updateValidationViews()
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        binding.root

    override fun onStart() {
        super.onStart()
        // Redraws from the stored state first, so the views match the field before any check
        // starts.
        updateValidationViews()
        val currentPromoCode = this.field.promoCode
        // The check is skipped only when the state is already VALID. Because onStop resets the
        // state to UNSTARTED, a non-blank code is checked again after the fragment is stopped and
        // started.
        if (!currentPromoCode.isNullOrBlank() && this.field.validationState != PromoCodeField.ValidationState.VALID) {
            restartValidation()
        }
    }

    override fun onStop() {
        super.onStop()
        this.field.validationState = PromoCodeField.ValidationState.UNSTARTED
        this.field.promoCodeNote = null
        validationDisposable?.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keeps this view out of the parent's saved view state, so the input is driven by the
        // field rather than by restored state.
        view.setSaveFromParentEnabled(false)

        binding.promoCodeInput.tag = RegistrationParam.PROMO_CODE.paramName
        binding.promoCodeInput.addTextChangedListener(
            TextChangedWatcher { text ->
                if (text != this.field.promoCode) {
                    this.field.promoCode = text
                    restartValidation()
                }
            }
        )
    }

    companion object
}
