package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsDeleteAccount
import com.zenberel.delivery.ui.profile.deletion.DeleteAccountFragment
import databinding.ProfileSettingsFragmentDeleteAccountBinding
import javax.inject.Inject
import com.zenberel.delivery.R
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.alerts.AlertButton
import ru.mibetec.base.ui.alerts.AlertDialogAppearance
import ru.mibetec.base.ui.alerts.AlertStyle
import ru.mibetec.base.ui.alerts.alert
import ru.mibetec.base.utils.viewBinding

class ProfileSettingsDeleteAccountFragment : ProfileSettingsBlockFragment<ProfileSettingsDeleteAccount>() {

    @Inject
    lateinit var strings: StringResources

    private val binding by viewBinding(ProfileSettingsFragmentDeleteAccountBinding::inflate)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): LinearLayout =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.button.text = strings.getString(R.string.delete_account_button_text)
        // The button only opens a confirmation. Nothing is deleted from this screen.
        binding.button.setOnClickListener { showConfirmationAlert() }
    }

    /**
     * Bottom-sheet confirmation. The positive button opens DeleteAccountFragment, which handles
     * the request itself. The negative button has no handler, so it only closes the sheet. The
     * texts come from StringResources, so they follow the app's string lookup.
     */
    private fun showConfirmationAlert() {
        alert(
            alertStyle = AlertStyle.BOTTOM_SHEET_DIALOG,
            customAppearance = AlertDialogAppearance.Image(R.drawable.alert_delete_account),
            title = strings.getString(R.string.delete_account_confirm_title),
            text = strings.getString(R.string.delete_account_confirm_subtitle),
            positiveButton = AlertButton(
                title = strings.getString(R.string.delete_account_confirm_create_ticket_button_text),
                style = AlertButton.AlertButtonStyle.DefaultButtonStyle,
                handler = {
                    navigator.navigateTo(DeleteAccountFragment())
                }
            ),
            negativeButton = AlertButton(
                title = strings.getString(R.string.delete_account_confirm_cancel_button_text),
                style = AlertButton.AlertButtonStyle.CancelButtonStyle,
            ),
        )
    }
}
