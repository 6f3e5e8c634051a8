/*
 * Builds a success alert with a fixed title, the given body, an OK button and, when a url is
 * given, a link button that opens that url in WebViewActivity. The body and url reach
 * onCreateDialog through the fragment arguments written by newInstance. OK calls
 * onAbandonAcknowledged on the host activity before dismissing, so that activity must implement
 * AbandonSuccessListener. Unlike the confirmation dialog, this one has no cancel button.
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
import ru.mibetec.base.ui.alerts.AlertMessage
import ru.mibetec.base.ui.alerts.DAlertDialog
import dialogs.BaseDialogFragment

class AbandonSuccessfulDialogFragment : BaseDialogFragment() {

    @Inject
    lateinit var strings: StringResources

    companion object {

        fun newInstance(body: CharSequence,
                        url: String?): DialogFragment {
            val fragment = AbandonSuccessfulDialogFragment()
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
            title = strings.getString(ResourceIds.abandonSuccessfulTitle),
            body = args.getCharSequence("body"),
            primaryButton = AlertButton(
                label = strings.getString(ResourceIds.ok),
                style = AlertButtonStyle.PrimaryButtonStyle,
                onAction = {
                    (requireActivity() as AbandonSuccessListener).onAbandonAcknowledged()
                    dismiss()
                }
            ),
            secondaryButton = linkUrl?.let {
                // Built only for a non-null url; tapping it starts WebViewActivity and leaves the
                // dialog open.
                AlertButton(
                    label = strings.getString(ResourceIds.openLink),
                    style = AlertButtonStyle.Custom(ColorRes.linkButtonColor, 0, 0),
                    onAction = { WebViewActivity.start(requireContext(), linkUrl, "", "") }
                )
            },
            isCancelable = false
        )
        return DAlertDialog(
            context = requireContext(),
            message = messageParts
        )
    }

    /**
     * The OK action casts the host activity to this interface, so that activity must implement it.
     */
    public interface AbandonSuccessListener {

        public fun onAbandonAcknowledged()
    }
}
