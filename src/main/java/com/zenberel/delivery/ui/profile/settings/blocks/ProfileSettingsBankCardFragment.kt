/*
 * Shows the courier's bank card and payment systems in a profile settings block, and lets the
 * courier bind or unbind a card. onCourierLoaded rebuilds the whole block from a Courier: it hides
 * every optional view, then shows the payment-system list, the card number with the unbind button,
 * or the bind button, depending on the courier's data. Binding requests a binding page from
 * bankCardProvider and opens AddBankCardActivity for a result, and a RESULT_OK return leaves the
 * screen through onBackPressed. Unbinding first needs a confirmation, and both a failed bind and a
 * successful unbind ask courierProvider to refresh the courier.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.core.text.buildSpannedString
import com.zenberel.delivery.R
import com.zenberel.delivery.databinding.ProfileSettingsBankCardFragmentBinding
import com.zenberel.delivery.model.bank_card.BankCardContract
import com.zenberel.delivery.model.profile_settings.ProfileSettingsProvider
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsBankCard
import com.zenberel.delivery.ui.profile.settings.add_bank_card.AddBankCardActivity
import javax.inject.Inject
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.ui.alerts.AlertButton
import ru.mibetec.base.ui.alerts.AlertDialogAppearance
import ru.mibetec.base.ui.alerts.alert
import ru.mibetec.base.utils.DelayedProgressCompletableDialogTransformer
import ru.mibetec.base.utils.DelayedProgressSingleDialogTransformer
import ru.mibetec.base.utils.getColorValue
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.base.utils.wrap
import ru.mibetec.base.utils.wrapCompletable
import ru.mibetec.model.appconfig.AppConfigProvider
import ru.mibetec.model.courier.local.models.Courier

class ProfileSettingsBankCardFragment : ProfileSettingsBlockFragment<ProfileSettingsBankCard>() {
    @Inject
    lateinit var profileSettingsProvider: ProfileSettingsProvider

    @Inject
    lateinit var appConfigProvider: AppConfigProvider

    @Inject
    lateinit var bankCardProvider: BankCardContract

    private val binding by viewBinding(ProfileSettingsBankCardFragmentBinding::inflate)

    companion object {
        // Request code passed to startActivityForResult in onBindCardClick and checked in
        // onActivityResult, so both places must use this same value.
        const val BIND_CARD_REQUEST_CODE = 123
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.buttonBindBankCard.setOnClickListener { onBindCardClick() }
        binding.buttonUnbindBankCard.setOnClickListener { onUnbindCardClick() }
    }

    override fun onCourierLoaded(courier: Courier) {
        // Every optional view starts hidden so that a later call, e.g. after a card is unbound,
        // leaves no view from the previous state visible; the branches below turn on only what
        // applies.
        binding.textViewCardNumber.visibility = View.GONE
        binding.textBindUnbindCardDescription.visibility = View.GONE
        binding.buttonBindBankCard.visibility = View.GONE
        binding.buttonUnbindBankCard.visibility = View.GONE

        if (courier.paymentSystems.isNotEmpty()) {
            binding.textBindUnbindCardDescription.visibility = View.VISIBLE
            val description = buildString {
                val paymentSystems =
                    appConfigProvider.config.paymentSystems
                // Each courier code is matched against the app config ignoring case, so "visa"
                // matches a config code "VISA"; codes with no config entry are skipped. Each found
                // name is followed by <br>, giving one name per line once parsed as HTML. If no
                // code matches, the text is empty while the view stays visible.
                courier.paymentSystems.forEach { paymentSystem ->
                    paymentSystems.firstOrNull { it.code.equals(paymentSystem, ignoreCase = true) }
                        ?.let { paymentSystemName ->
                            append(paymentSystemName.name)
                            append("<br>")
                        }
                }
            }
            binding.textBindUnbindCardDescription.text =
                HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }

        if (courier.bankCards.isNotEmpty()) {
            binding.buttonBindBankCard.visibility = View.GONE
            binding.buttonUnbindBankCard.visibility = View.VISIBLE
            binding.textViewCardNumber.visibility = View.VISIBLE
            binding.textViewFooter.setText(R.string.bind_bank_card_bound_footer)

            binding.textViewCardNumber.text = buildSpannedString {
                // Only the first card is shown, split into groups of four, e.g. "1234****5678"
                // becomes "1234 **** 5678", and in that example the '*' characters get the primary
                // text colour below.
                val card4GrouppedDigits =
                    courier.bankCards.first().chunked(4).joinToString(" ")
                val highlightColor = requireContext().getColorValue(R.color.primary_text)
                append(card4GrouppedDigits)
                // Only characters that are neither digits nor whitespace get the colour
                card4GrouppedDigits.forEachIndexed { index, char ->
                    if (!char.isDigit() && !char.isWhitespace()) {
                        setSpan(
                            ForegroundColorSpan(highlightColor),
                            index,
                            index + 1,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }
        } else {
            // With no card, the bind button appears only when binding is allowed; otherwise the
            // footer is cleared and no button shows.
            if (courier.isBankCardBindingAllowed) {
                binding.buttonBindBankCard.visibility = View.VISIBLE
                binding.textViewFooter.setText(R.string.bind_bank_card_footer)
            } else {
                binding.textViewFooter.text = ""
            }
        }
    }

    private fun onBindCardClick() {
        // A progress dialog shows with no delay while the page is requested. On success, the
        // page's url is passed to AddBankCardActivity together with its success and fail URLs.
        bankCardProvider.requestBankCardBindingPage().wrap()
            .compose(DelayedProgressSingleDialogTransformer(requireContext(), delay = 0L))
            .subscribe(
                {
                    AddBankCardActivity.createIntent(requireContext(), it.url, it.successUrl, it.failUrl).run {
                        startActivityForResult(this, BIND_CARD_REQUEST_CODE)
                    }
                },
                {
                    // Only the already-bound and request-limit codes get their own text. Errors
                    // that are not ApiException, or that carry any other code, get the generic
                    // failure text.
                    when ((it as? ApiException)?.error?.code) {
                        ApiErrorCode.CARD_ALREADY_BOUND -> R.string.bind_bank_card_error_text_card_already_bound
                        ApiErrorCode.CARD_BINDING_REQUESTS_LIMIT_EXCEEDED -> R.string.bind_bank_card_error_text_limit_exceeded
                        else -> R.string.bind_bank_card_failed
                    }.let { textResId ->
                        alert(
                            appearance = AlertDialogAppearance.AlertDialogPreset,
                            title = getString(R.string.bind_unbind_failed_title),
                            message = getString(textResId),
                            primaryButton = AlertButton(getString(R.string.ok), AlertButton.Style.Primary)
                        )
                    }
                    // The courier is refreshed after every bind error, including errors that are
                    // not ApiException.
                    courierProvider.refreshCourier()
                }
            )
            .disposeOnDestroy()
    }

    private fun onUnbindCardClick() {
        // Nothing is unbound until the destructive button is pressed; the Cancel button has no
        // action attached.
        alert(
            appearance = AlertDialogAppearance.Confirmation,
            message = resources.getString(R.string.unbind_bank_card_question),
            primaryButton = AlertButton(
                getString(R.string.bind_bank_card_unbind_button_title),
                AlertButton.Style.Destructive
            ) {
                unbindCard()
            },
            secondaryButton = AlertButton(getString(R.string.cancel), AlertButton.Style.Cancel)
        )
    }

    private fun unbindCard() {
        // Unlike onBindCardClick, the progress transformer is applied here before wrapCompletable.
        // Success goes to onCardUnbound, while any error shows one fixed message and does not
        // refresh the courier.
        bankCardProvider.unbindBankCard()
            .compose(DelayedProgressCompletableDialogTransformer(requireContext(), delay = 0L))
            .wrapCompletable()
            .subscribe(
                {
                    onCardUnbound()
                },
                {
                    alert(
                        appearance = AlertDialogAppearance.AlertDialogPreset,
                        title = getString(R.string.bind_unbind_failed_title),
                        message = getString(R.string.unbind_bank_card_failed)
                    )
                }
            )
            .disposeOnDestroy()
    }

    private fun onCardUnbound() {
        // This class does not change the views directly after unbinding; it only refreshes the
        // courier and then shows the success alert.
        courierProvider.refreshCourier()
        alert(
            appearance = AlertDialogAppearance.Success,
            title = getString(R.string.bank_card_unbound_title),
            message = getString(R.string.bank_card_unbound_message)
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK for the bind request closes the screen. Any other result code, or any
        // other request code, leaves the screen open.
        if (requestCode == BIND_CARD_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            requireActivity().onBackPressed()
        }
    }
}
