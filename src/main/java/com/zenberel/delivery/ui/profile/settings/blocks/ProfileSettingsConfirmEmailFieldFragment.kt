/*
 * A block offering to send an email confirmation. It is shown only while the courier has an email
 * that is not yet confirmed, and its visibility is updated on each courier update. Clicking the
 * button re-reads the current courier and passes its email to the coordinator, or shows an error
 * snackbar when no email is set.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenberel.delivery.model.profile_settings.ProfileSettingsProvider
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsConfirmEmail
import app.ui.binding.ProfileSettingsConfirmEmailFieldFragmentBinding
import resources.ResourceStrings
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.snackbar.SnackbarPlus
import ru.mibetec.base.ui.snackbar.SnackbarUtils
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.model.courier.local.models.Courier

class ProfileSettingsConfirmEmailFieldFragment : ProfileSettingsBlockFragment<ProfileSettingsConfirmEmail>() {

    private val binding by viewBinding(ProfileSettingsConfirmEmailFieldFragmentBinding::inflate)

    lateinit var profileSettingsProvider: ProfileSettingsProvider
    /**
     * Must be assigned before the button is clicked; reading it unassigned throws.
     */
    lateinit var coordinator: EmailConfirmationListener
    lateinit var strings: StringResources

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.confirmButton.setOnClickListener {
            sendConfirmationEmail()
        }
        binding.confirmButton.text = strings.getString(ResourceStrings.confirmEmailButtonText)
    }

    override fun onCourierLoaded(courier: Courier) {
        super.onCourierLoaded(courier)
        // For example, a courier with an email and no confirmation shows the block; a courier
        // without an email, or with a confirmed one, hides it.
        binding.root.setVisible(courier.getEmail() != null && !courier.isEmailConfirmed())
    }

    private fun sendConfirmationEmail(){
        // The email is read again at click time instead of being kept from onCourierLoaded, so it
        // matches the newest courier data.
        val email = courierProvider.currentCourier()?.getEmail()
        if (email != null) {
            coordinator.confirm(email)
        } else {
            // Reached when there is no current courier or it has no email.
            SnackbarUtils.showSnackbar(
                this,
                strings.getString(ResourceStrings.emailNotSpecifiedError),
                SnackbarPlus.Style.ERROR
            )
        }
    }
}
