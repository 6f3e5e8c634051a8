/*
 * Shows editable residential address and postal code fields for the Russia requisites, plus a
 * checkbox that locks both fields and copies the courier's registration address and postal code
 * into them. On a fresh start the checkbox and fields are filled from the loaded courier, and the
 * fields are left alone when the fragment is rebuilt from saved state. collectRequisites reports
 * whatever text the two fields hold at that moment.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.core.view.isVisible

import app.ui.binding.ProfileSettingsAddressRussiaFragmentBinding
import com.zenberel.delivery.model.profile_settings.ProfileSettingsProvider
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsAddressRussia

import javax.inject.Inject

import app.registration.requisites.RussiaRequisites.INSTANCE as RussiaRequisites

import ru.mibetec.base.utils.viewBinding

class ProfileSettingsAddressRussiaFragment : ProfileSettingsBlockFragment<ProfileSettingsAddressRussia>() {

    @Inject
    lateinit var profileSettingsProvider: ProfileSettingsProvider

    // Binding
    private val binding by viewBinding(ProfileSettingsAddressRussiaFragmentBinding::inflate)

    // Callbacks

    private fun onSameAddressChanged(b: CompoundButton, isChecked: Boolean) {
        // When the box is checked, both fields are locked and overwritten with the registration
        // values, or with empty strings if no courier is loaded. Unchecking only unlocks the
        // fields and leaves the copied text in them.
        with(binding) {
            address.setReadOnly(isChecked)
            zip.setReadOnly(isChecked)
            if (isChecked) {
                address.value = courierProvider.courier?.registrationAddress ?: ""
                zip.value = courierProvider.courier?.registrationPostalCode ?: ""
            }
        }
    }

    // Implementation

    private fun bindCourierValues() {
        with(binding) {
            // The listener is already attached by this point, so a change to checked runs
            // onSameAddressChanged and copies the registration values into the fields first.
            isSameAddress.isChecked = courierProvider.courier?.isSameAddress ?: false
            address.isVisible = true
            zip.isVisible = true
            // With no courier loaded the fields start editable, matching the checkbox above,
            // which starts unchecked.
            address.setReadOnly(courierProvider.courier?.isSameAddress ?: false)
            zip.setReadOnly(courierProvider.courier?.isSameAddress ?: false)
            // These run after the checkbox assignment, so the stored residential requisites
            // replace any text the listener just copied in.
            address.value = courierProvider.courier?.getRequisiteValue(RussiaRequisites.residentialAddress) ?: ""
            zip.value = courierProvider.courier?.getRequisiteValue(RussiaRequisites.postalCode) ?: ""
        }
    }

    // LifeCycle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            address.setRequisite(RussiaRequisites.residentialAddress)
            zip.setRequisite(RussiaRequisites.postalCode)

            isSameAddress.setOnCheckedChangeListener { b, isChecked -> onSameAddressChanged(b, isChecked) }
        }

        // Courier values are only bound on a fresh creation. On recreation they are not written
        // over the view again.
        if (savedInstanceState == null) {
            bindCourierValues()
        }
    }

    // ProfileSettingsBlockFragment protocol

    override fun collectRequisites(): BlockResult.RequisiteValues {
        // Both values are sent as displayed, whether the user typed them or they were copied from
        // the registration address.
        return BlockResult.RequisiteValues(
            RussiaRequisites.residentialAddress to binding.address.value,
            RussiaRequisites.postalCode to binding.zip.value
        )
    }
}
