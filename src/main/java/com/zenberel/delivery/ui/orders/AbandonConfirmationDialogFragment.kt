/*
 * Builds a confirmation alert with the given body, a confirm button, a cancel button and, when a
 * url is given, a link button that opens that url in WebViewActivity. The fragment must be created
 * through newInstance, since onCreateDialog reads body and url back from the fragment arguments.
 * Only the confirm button reports back, by calling onAbandonConfirmed on the host activity, which
 * therefore has to implement AbandonConfirmListener.
 */
package com.zenberel.delivery.ui.orders

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.resources.ColorRes
import resources.ResourceIds
import com.zenberel.delivery.ui.web_view.WebViewActivity
import javax.inject.Inject
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.alerts.AlertButton
import ru.mibetec.base.ui.alerts.AlertButton.AlertButtonStyle
import ru.mibetec.base.ui.alerts.AlertDialogAppearance
import ru.mibetec.base.ui.alerts.AlertMessage
import ru.mibetec.base.ui.alerts.DAlertDialog
import dialogs.BaseDialogFragment

class AbandonConfirmationDialogFragment : BaseDialogFragment() {

    @Inject
    lateinit var strings: StringResources

    companion object {

        fun newInstance(
            body: CharSequence,
            url: String?
        ): DialogFragment {
            val fragment = AbandonConfirmationDialogFragment()
            // Body and url go into the arguments bundle rather than fields, so the framework
            // restores them when it recreates the fragment.
            val args = Bundle().apply {
                putCharSequence("body", body)
                putString("url", url)
            }
            fragment.arguments = args

            return fragment
        }
    }

    @Suppress("TooGenericExceptionThrown")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without the bundle from newInstance there is no body or url to show, so this throws at
        // once.
        val args = arguments ?: throw IllegalStateException()

        val linkUrl = args.getString("url")
        val messageParts = AlertMessage(
            type = AlertDialogAppearance.Plain,
            body = args.getCharSequence("body"),
            primaryButton = AlertButton(
                label = strings.getString(ResourceIds.confirm),
                style = AlertButtonStyle.DefaultButtonStyle,
                onAction = {
                    (requireActivity() as AbandonConfirmListener).onAbandonConfirmed()
                    dismiss()
                }
            ),
            secondaryButton = linkUrl?.let {
                // Built only for a non-null url; its action starts WebViewActivity but does not
                // dismiss the dialog.
                AlertButton(
                    label = strings.getString(ResourceIds.openLink),
                    style = AlertButtonStyle.Custom(ColorRes.linkButtonColor, 0, 0),
                    onAction = { WebViewActivity.start(requireContext(), linkUrl, "", "") }
                )
            },
            cancelButton = AlertButton(
                label = strings.getString(ResourceIds.cancel),
                style = AlertButtonStyle.CancelButtonStyle,
                onAction = { dismiss() }
            ),
            isCancelable = false
        )
        val dialog = DAlertDialog(
            context = requireContext(),
            message = messageParts
        )
        return dialog
    }

    /**
     * The host activity has to implement this, because the confirm action casts requireActivity()
     * to it and fails otherwise.
     */
    public interface AbandonConfirmListener {

        public fun onAbandonConfirmed()
    }
}
