/*
 * Shows an alert with the given body, an OK button that only dismisses and, when a url is given, a
 * link button that opens that url in WebViewActivity. No title or appearance type is passed, so
 * AlertMessage uses its defaults for those. Body and url come from the arguments written by
 * newInstance.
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

class DeferredRatingChangeDialogFragment : BaseDialogFragment() {

    @Inject lateinit var strings: StringResources

    companion object {

        fun newInstance(body: String, url: String?): DialogFragment {
            val fragment = DeferredRatingChangeDialogFragment()
            val args = Bundle().apply {
                // The body is stored with putString but read back with getCharSequence; a String
                // is a CharSequence, so the read still returns it.
                putString("body", body)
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
        val primaryButton = AlertButton(
            label = strings.getString(ResourceIds.ok),
            style = AlertButtonStyle.PrimaryButtonStyle,
            onAction = { dismiss() }
        )
        val messageParts = AlertMessage(
            body = args.getCharSequence("body"),
            primaryButton = primaryButton,
            secondaryButton = linkUrl?.let {
                // Built only for a non-null url; tapping it opens WebViewActivity while the dialog
                // stays up.
                AlertButton(
                    label = strings.getString(ResourceIds.openLink),
                    style = AlertButtonStyle.Custom(ColorRes.linkButtonColor, 0, 0),
                    onAction = {
                        WebViewActivity.start(requireContext(), linkUrl, "", "")
                    }
                )
            },
            isCancelable = false
        )

        return DAlertDialog(
            context = requireContext(),
            message = messageParts
        )
    }
}
