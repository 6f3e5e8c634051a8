/*
 * Shows the driving-license requisite as a profile-settings block. It puts a photo upload screen
 * inside the block's upload container and fills in the requisite's description text. Once the
 * courier is loaded, it shows or hides the whole block.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.resources.ResourceIds
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsDriversLicenseRussia
import com.zenberel.delivery.ui.util.upload.photo.UploadPhotoFragment
import app.ui.binding.ProfileSettingsDriversLicenseRussiaFragmentBinding
import javax.inject.Inject
import app.registration.requisites.RussiaRequisites.INSTANCE as RussiaRequisites
import ru.mibetec.base.utils.addFragment
import ru.mibetec.base.utils.setTextFromResource
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.model.courier.local.models.Courier
import ru.mibetec.model.vehicle.VehicleProvider

class ProfileSettingsDriversLicenseRussiaFragment : ProfileSettingsBlockFragment<ProfileSettingsDriversLicenseRussia>() {
    private val binding by viewBinding(ProfileSettingsDriversLicenseRussiaFragmentBinding::inflate)
    private val requisite = RussiaRequisites.drivingLicense
    @Inject lateinit var vehicleProviderContract: VehicleProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A null state means this is a first creation. On recreation the fragment manager brings
        // back the existing child, so adding it again here would stack a second upload screen.
        if (savedInstanceState == null) {
            childFragmentManager.addFragment(ResourceIds.uploadContainer) {
                UploadPhotoFragment.newInstance(
                    requisite.title,
                    requisite
                )
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.description.setTextFromResource(requisite.description)
    }

    override fun onCourierLoaded(courier: Courier) {
        // The block is shown only when the courier has the requisite and a transport type is known
        // that is not a walk type. A null transport type gives null == false, which is false, so
        // the block stays hidden.
        requireView().setVisible(
            courier.hasRequisite(requisite) &&
                vehicleProviderContract.currentTransportType()?.isWalkType() == false
        )
    }
}
