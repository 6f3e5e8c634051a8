/*
 * Handles the phone entry step of registration: the fragment forwards typed numbers, button taps,
 * marketing link clicks and back presses to NumberPresenter, and renders whatever the presenter
 * sets through NumberView. Launch parameters live in the fragment arguments, where newInstance
 * writes the form version and the root navigation flag and the properties read them back under the
 * same keys. Typing flows from the phone formatter through phoneTextListener into
 * presenter.onPhoneChanged. On each resume, the presenter can push the stored phone back through
 * setPhoneNumber. The explanation dialog can only be closed by its button, which resumes
 * verification in the presenter.
 */
package com.zenberel.delivery.ui.authorization.number

import af.ExplanationDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zenberel.delivery.databinding.FragmentRegistrationAuthNumberBinding
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import com.zenberel.delivery.model.registration.local.RequestVerificationCodeResult
import javax.inject.Inject
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import moxy.ktx.moxyPresenter
import ru.mibetec.base.formatter.phone.local.PhoneFormatUtils
import ru.mibetec.base.formatter.phone.local.PhoneTextListener
import ru.mibetec.base.formatter.phone.local.attachPhoneFormatter
import ru.mibetec.base.ui.alerts.AlertButton
import ru.mibetec.base.ui.alerts.showAlertDialog
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.utils.getBooleanArgument
import ru.mibetec.base.utils.putArgument
import ru.mibetec.base.utils.putBooleanArgument
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.setVisibleOrInvisible
import ru.mibetec.base.utils.viewBinding

/**
 * Ввод телефона.
 */
class NumberFragment : BaseMoxyFragment<NumberPresenter>(), NumberView {

    companion object {
        /**
         * These keys must match the readers below: formVersion is read with getSerializable, so
         * putArgument has to store the version as a Serializable under "formVersion".
         */
        fun newInstance(
            formVersion: RegistrationForm.Version,
            isRootNavigationAllowed: Boolean
        ): NumberFragment = NumberFragment()
            .putArgument("formVersion", formVersion)
            .putBooleanArgument("isRootNavigationAllowed", isRootNavigationAllowed)
    }

    /**
     * Each access reads through the arguments bundle, so the value survives fragment recreation.
     * It throws if the arguments or the key are missing.
     */
    internal val formVersion: RegistrationForm.Version by FormVersionArgumentDelegate("formVersion")

    /**
     * False is passed as the default for an absent argument.
     */
    val isRootNavigationAllowed: Boolean
        get() = getBooleanArgument("isRootNavigationAllowed", false)

    /**
     * Field-injected, so it must be set before onViewCreated attaches the formatter and before
     * setPhoneNumber formats text.
     */
    @Inject
    lateinit var phoneFormatUtils: PhoneFormatUtils

    private val binding by viewBinding(FragmentRegistrationAuthNumberBinding::inflate)

    private val phoneTextListener = object : PhoneTextListener {
        // Only the normalized number reaches the presenter; the valid flag and the formatted text
        // are not passed on.
        override fun onPhoneChanged(valid: Boolean, normalized: String, formatted: String) {
            presenter.onPhoneChanged(normalized)
        }
    }

    override val presenter by moxyPresenter { presenterProvider.get() }

    /**
     * Returns true to consume the system back press and leaves navigation to the presenter, the
     * same path the on-screen back button takes.
     */
    override fun onBackPressed(): Boolean {
        presenter.onBackPressed()
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the presenter can push the phone held in its form back into the
        // field through setPhoneNumber.
        presenter.updatePhoneFromForm()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        binding.backNavigationButton.setOnClickListener { presenter.onBackPressed() }
        binding.close.setOnClickListener { presenter.onCancelPressed() }

        phoneFormatUtils.attachPhoneFormatter(
            binding.phoneEditText,
            listener = phoneTextListener
        )
        binding.phoneEditText.requestFocus()

        // The URI clicked in the marketing text is handed to the presenter.
        binding.marketingSettings.setUriClickHandler { presenter.handleMarketingLink(it) }
        binding.nextStepButton.setOnClickListener { presenter.onNextStepPressed() }
        binding.skipFingerprint.setOnClickListener { presenter.onSkipPressed() }
    }

    override fun setSubtitle(text: String) {
        binding.subtitle.text = text
    }

    override fun setNextStepEnabled(enabled: Boolean) {
        binding.nextStepButton.isEnabled = enabled
    }

    override fun setBackNavigationVisible(isVisible: Boolean) {
        binding.backNavigationButton.setVisibleOrInvisible(isVisible)
    }

    override fun setErrorMessage(message: String) {
        binding.errorTextView.setText(message)
    }

    override fun setMarketingSettingsText(marketingSettingsText: String) {
        binding.marketingSettings.text = marketingSettingsText
    }

    override fun setMarketingSettingsVisible(isVisible: Boolean) {
        binding.marketingSettingsContainer.setVisible(isVisible)
    }

    override fun showExplanationDialog(
        title: String,
        message: String,
        button: String,
        result: ExplanationDialog.ExplanationResult
    ) {
        // The dialog is not cancelable, so the user can leave it only through the primary button.
        showAlertDialog(
            title = title,
            message = message,
            primaryButton = AlertButton(text = button, style = AlertButton.Style.Primary) {
                // The cast assumes the presenter shows this dialog only for a VerificationRequired
                // result; any other ExplanationResult throws ClassCastException here.
                presenter.onProceedWithVerification(result as RequestVerificationCodeResult.VerificationRequired)
            },
            isCancelable = false)
    }

    override fun showNextStepLoading() {
        // The button and the progress indicator swap, so only one of them shows while the request
        // runs; hideNextStepLoading reverses this.
        binding.nextStepButton.setVisibleOrInvisible(false)
        binding.nextStepProgress.setVisibleOrInvisible(true)
    }

    override fun hideNextStepLoading() {
        binding.nextStepButton.setVisibleOrInvisible(true)
        binding.nextStepProgress.setVisibleOrInvisible(false)
    }

    override fun setTallaLiaButtonVisible(isVisible: Boolean) {
        binding.tallaLiaButtonContainer.setVisible(isVisible)
    }

    override fun setEulaText(eulaText: String) {
        binding.eulaText.text = eulaText
    }

    override fun setPhoneNumber(phoneNumber: String) {
        // The stored number passes through phoneFormatUtils.format before it is shown.
        binding.phoneEditText.setText(
            phoneFormatUtils.format(phoneNumber),
            TextView.BufferType.NORMAL
        )
    }

    override fun clearPhoneInput() {
        // Only the error message text is cleared.
        binding.errorTextView.text = null
    }

    /**
     * Хранит версию формы в аргументах фрагмента.
     */
    class FormVersionArgumentDelegate(private val key: String) :
        ReadWriteProperty<Fragment, RegistrationForm.Version> {

        /**
         * requireArguments throws IllegalStateException when there is no bundle, and a missing key
         * yields null, which fails the non-null cast.
         */
        override fun getValue(thisRef: Fragment, property: KProperty<*>): RegistrationForm.Version {
            return thisRef.requireArguments().getSerializable(key) as RegistrationForm.Version
        }

        override fun setValue(
            thisRef: Fragment,
            property: KProperty<*>,
            value: RegistrationForm.Version
        ) {
            // Writes into the existing bundle, so arguments must already be set, as newInstance
            // does.
            thisRef.requireArguments().putSerializable(key, value)
        }
    }
}
