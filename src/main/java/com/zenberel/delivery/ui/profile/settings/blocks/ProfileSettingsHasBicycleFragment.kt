/*
 * Binds one boolean requisite, the courier's has-bicycle flag, to a check box. The box is filled
 * from the current courier when the view is created. Each courier load then shows or hides the
 * block from the current transport type. collectRequisites reads the checked state back as a
 * requisite value.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.registration.requisites.PersonalRequisites
import app.ui.binding.ProfileSettingsBoolFieldFragmentBinding
import com.zenberel.delivery.model.profile_settings.ProfileSettingsProvider
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsHasBicycle
import extensions.toRequisiteValue
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.model.courier.local.models.Courier
import ru.mibetec.model.vehicle.VehicleProvider

/**
 * Whether a walking courier has a bicycle: a check box, shown only while the courier's transport
 * type is a walking one.
 */
class ProfileSettingsHasBicycleFragment : ProfileSettingsBlockFragment<ProfileSettingsHasBicycle>() {

    /**
     * Not injected here and must be set before onCourierLoaded, which reads the transport type
     * through it.
     */
    lateinit var vehicleProvider: VehicleProvider
    lateinit var profileSettingsProvider: ProfileSettingsProvider

    /**
     * Resolved once per fragment instance. The same object keys both the read in onViewCreated and
     * the value in collectRequisites.
     */
    private val requisite = PersonalRequisites.INSTANCE.hasBicycle

    private val binding by viewBinding(ProfileSettingsBoolFieldFragmentBinding::inflate)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.agreementText.setText(requisite.title)
        // Stored as "1" or "0"; a missing courier or value falls back to the requisite's default.
        val value = courierProvider.currentCourier()?.getRequisiteValue(requisite)?.toString()
        // Only "1" or "true" check the box, so "0", "false" or any other string leave it
        // unchecked; the default applies only when no value exists at all.
        binding.checkbox.isChecked = value?.let { it == "1" || it == "true" } ?: requisite.default
    }

    override fun onCourierLoaded(courier: Courier) {
        // A missing transport type hides the block, as does any type that is not a walking one.
        // The box keeps its state while hidden and is still collected.
        view?.setVisible(vehicleProvider.currentTransportType()?.isWalkType ?: false)
    }

    override fun collectRequisites(): BlockResult =
        BlockResult.RequisiteValues(requisite to binding.checkbox.isChecked.toRequisiteValue())
}
