/*
 * Shows the completed self-employment state: read-only bank requisites, an optional subsidies
 * warning with an inline link, and buttons to open the tax app or stop being self-employed. The
 * Moxy presenter drives it through the view callbacks, which fill the requisites, toggle the
 * warning, show a loading dialog and report errors. Stopping goes from the button to the
 * presenter, then to a confirmation dialog, and back to the presenter on confirm; the link in the
 * warning text calls the presenter's back handler.
 */
package com.zenberel.delivery.ui.profile.self_employed.complete

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.resources.ColorRes
import app.resources.ResourceIds2
import app.ui.binding.SelfEmploymentCompleteFragmentBinding
import com.zenberel.delivery.ui.profile.self_employed.TaxAppLauncher
import mask.installMask
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.alerts.AlertButton
import ru.mibetec.base.ui.alerts.AlertDialogAppearance
import ru.mibetec.base.ui.alerts.DProgressDialog
import ru.mibetec.base.ui.alerts.showAlertDialog
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.utils.viewBinding

class SelfEmploymentCompleteFragment : BaseMoxyFragment<SelfEmploymentCompletePresenter>(),
    SelfEmploymentCompleteView {

    /**
     * The presenter is created through the injected provider and kept by Moxy across configuration
     * changes.
     */
    override val presenter: SelfEmploymentCompletePresenter by moxyPresenter { presenterProvider.get() }
    private val binding: SelfEmploymentCompleteFragmentBinding by viewBinding(
        SelfEmploymentCompleteFragmentBinding::inflate
    )
    /**
     * Held so hideProgress can dismiss the dialog opened by stopProgress; null until stopProgress
     * runs.
     */
    private var progressDialog: DProgressDialog? = null

    companion object Factory {
        fun create(): SelfEmploymentCompleteFragment {
            return SelfEmploymentCompleteFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        val sberAccountField = binding.accountEditText
        // Formats the account number into dash-separated digit groups; the change listener does
        // nothing.
        installMask(sberAccountField, "[000]-[00]-[000]-[0]-[0000]-[0000000]") { _, _, _ -> }
        // Both requisite fields are display-only: disabling them and removing focus stops the user
        // from editing what displayBankRequisites sets.
        sberAccountField.isEnabled = false
        sberAccountField.isFocusable = false
        sberAccountField.setFocusableInTouchMode(false)

        val bicField = binding.bicEditText
        bicField.isEnabled = false
        bicField.isFocusable = false
        bicField.setFocusableInTouchMode(false)


        val subsidiesWarning = binding.subsidiesWarning
        // The warning stays hidden until the presenter calls showSubsidiesWarning.
        subsidiesWarning.setVisibility(View.GONE)

        binding.openTaxAppButton.setOnClickListener { view -> onOpenTaxAppClick(view) }
        binding.stopSelfEmployedButton.setOnClickListener { view -> onContinueClick(view) }
    }

    private fun onOpenTaxAppClick(view: View) {
        val context = requireContext()
        TaxAppLauncher.launch(context)
    }

    private fun onContinueClick(view: View) {
        // The dialog is shown when the presenter calls back showStopBeingSelfEmployedConfirmation,
        // not directly here.
        presenter.onShowStopDialog()
    }

    override fun displayBankRequisites(bic: String, account: String) {
        val bicField = binding.bicEditText
        bicField.setText(bic)

        val sberAccountField = binding.accountEditText
        sberAccountField.setText(account)
    }

    override fun showStopBeingSelfEmployedConfirmation() {
        val alertDialogAppearance = AlertDialogAppearance.Confirmation
        val string = getString(ResourceIds2.stopSelfEmployedTitle)
        val string2 = getString(ResourceIds2.stopSelfEmployedMessage)
        // Only the confirm button reports back to the presenter; the cancel button has no action
        // attached.
        val alertButton = AlertButton(
            getString(ResourceIds2.stopSelfEmployedConfirm),
            AlertButton.AlertButtonStyle.DefaultButtonStyle
        ) { presenter.onStopBeingSelfEmployedConfirmed() }
        val alertButton2 = AlertButton(
            getString(ResourceIds2.cancel),
            AlertButton.AlertButtonStyle.CancelButtonStyle
        )
        showAlertDialog(
            appearance = alertDialogAppearance,
            title = string,
            message = string2,
            positiveButton = alertButton,
            negativeButton = alertButton2
        )
    }

    override fun hideProgress() {
        val progressDialog: DProgressDialog? = this.progressDialog
        if (progressDialog != null) {
            progressDialog.dismiss()
        }
    }

    override fun showSubsidiesWarning(subsidies: List<String?>) {

        val subsidiesWarning: View = binding.subsidiesWarning
        subsidiesWarning.visibility = View.VISIBLE

        val subsidiesWarningSubtitle = binding.subsidiesWarningSubtitle
        // LinkMovementMethod is needed for the ClickableSpan below to receive taps.
        subsidiesWarningSubtitle.setMovementMethod(LinkMovementMethod.getInstance())
        val subsidiesWarningSubtitle2 = binding.subsidiesWarningSubtitle

        val builder = SpannableStringBuilder()
        val linkName = getString(ResourceIds2.subsidiesWarningLink)
        getString(ResourceIds2.subsidiesWarningNote)
        // Each subsidy becomes its own line prefixed with an em dash, e.g. ["A", "B"] gives "—
        // A\n— B"; a null entry prints as "null".
        val join = subsidies.joinToString("\n") { "\u2014 $it" }
        // "#m1" marks where the clickable link text starts
        val format = getString(
            ResourceIds2.subsidiesWarningFormat,
            join,
            "#m1" + linkName,
            getString(ResourceIds2.subsidiesWarningFooter)
        )

        // The marker's index is where the link text begins once the marker is removed, e.g. "X
        // #m1Link" gives n = 2, formatted "X Link" and a span from 2 to 6.
        val n = format.indexOf("#m1")
        val formatted = format.replace("#m1", "")
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val presenter = this@SelfEmploymentCompleteFragment.presenter
                // Tapping the link is routed to the presenter's back handling.
                presenter.onBackClicked()
            }

            override fun updateDrawState(tp: TextPaint) {
                // Not calling super leaves out ClickableSpan's default underline; only the colour
                // is set.
                tp.color = ContextCompat.getColor(context!!, ColorRes.linkColor)
            }
        }

        builder.append(formatted)
        builder.setSpan(clickableSpan, n, linkName.length + n, 0)

        subsidiesWarningSubtitle2.text = builder
    }

    override fun showSubsidiesWarningEmpty() {
        val subsidiesWarning: View = binding.subsidiesWarning
        // Hides the whole warning block, reversing showSubsidiesWarning.
        subsidiesWarning.visibility = View.GONE
    }

    override fun showStopBeingSelfEmployedError(error: String) {
        val alertDialogAppearance = AlertDialogAppearance.AlertDialogPreset
        val alertDialogAppearance2 = alertDialogAppearance
        // Shows the presenter's error text with no title or buttons given here.
        showAlertDialog(
            appearance = alertDialogAppearance2,
            message = error
        )
    }

    override fun stopProgress() {
        // Shows a loading dialog with no title and stores it for hideProgress to dismiss.
        progressDialog = DProgressDialog.show(
            context,
            null, requireContext().getString(
                ResourceIds2.loadingMessage
            )
        )
    }
}
