/*
 * Shows a titled alert with a caller-supplied title and body, an OK button that only dismisses,
 * and, when a url is given, a link button that opens that url in WebViewActivity. Unlike the
 * abandon dialogs, it reports nothing to the host activity, so it needs no listener interface.
 * Title, body and url all travel through the fragment arguments set in newInstance, and any of
 * them may be null.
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

class CheckInDialogFragment : BaseDialogFragment() {
    companion object {

        /**
         * A null title or body is stored as is, and the alert then receives null for that part.
         */
        fun newInstance(
            title: CharSequence?,
            body: CharSequence?,
            url: String?
        ): DialogFragment {
            val fragment = CheckInDialogFragment()
            val args = Bundle().apply {
                putCharSequence("title", title)
                putCharSequence("body", body)
                putString("url", url)
            }
            fragment.arguments = args

            return fragment
        }
    }

    @Inject lateinit var strings: StringResources

    @Suppress("TooGenericExceptionThrown")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // onCreateDialog cannot work without the bundle that newInstance sets, so it throws when
        // arguments are absent.
        val args = arguments ?: throw IllegalStateException()

        val linkUrl = args.getString("url")
        val messageParts = AlertMessage(
            type = AlertDialogAppearance.WithTitle,
            title = args.getCharSequence("title"),
            body = args.getCharSequence("body"),
            primaryButton = AlertButton(
                label = strings.getString(ResourceIds.ok),
                style = AlertButtonStyle.PrimaryButtonStyle,
                onAction = {
                    dismiss()
                }
            ),
            secondaryButton = linkUrl?.let {
                // Built only for a non-null url; starting WebViewActivity does not dismiss this
                // dialog.
                AlertButton(
                    label = strings.getString(ResourceIds.openLink),
                    style = AlertButtonStyle.Custom(ColorRes.linkButtonColor, 0, 0),
                    onAction = {
                        WebViewActivity.start(
                            requireContext(),
                            linkUrl,
                            "",
                            ""
                        )
                    }
                )
            },
            isCancelable = false
        )

        // This dialog gets the activity itself as context, where the other dialogs here use
        // requireContext(); both calls throw if the fragment is not attached.
        return DAlertDialog(
            context = requireActivity(),
            message = messageParts
        )
    }
}
