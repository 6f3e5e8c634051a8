/*
 * Lists the courier's vehicles in a settings block and offers adding or editing them. Each time
 * the base block reports a loaded courier, the block's visibility is set from the current
 * transport type, the vehicle rows are rebuilt from scratch, and the add button is shown or hidden
 * by vehicle count. A row click opens SelectVehicleActivity for that vehicle. The add button opens
 * it without a vehicle unless the app config requires a driving license and the courier has no
 * license photo.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.resources.ResourceIds
import com.zenberel.delivery.databinding.ProfileSettingsVehicleItemBinding
import com.zenberel.delivery.databinding.ProfileSettingsVehiclesFragmentBinding
import com.zenberel.delivery.model.hasPhoto
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsVehicles
import com.zenberel.delivery.ui.profile.vehicle.SelectVehicleActivity
import javax.inject.Inject
import ru.mibetec.base.ui.alerts.showAlertDialog
import ru.mibetec.base.utils.dpToPx
import ru.mibetec.base.utils.setHtmlTextOrHide
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.model.appconfig.AppConfigProvider
import ru.mibetec.model.courier.local.models.Courier
import ru.mibetec.model.courier.local.models.Photo
import ru.mibetec.model.courier.local.models.Vehicle
import ru.mibetec.model.vehicle.VehicleProvider

class ProfileSettingsVehiclesFragment : ProfileSettingsBlockFragment<ProfileSettingsVehicles>() {
    @Inject lateinit var appConfigProvider: AppConfigProvider
    @Inject lateinit var vehicleProvider: VehicleProvider

    private val binding by viewBinding(ProfileSettingsVehiclesFragmentBinding::inflate)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onCourierLoaded(courier: Courier) {
        // Shown only when a current type exists and is not a walk type; a null current type yields
        // null == false, which hides the block too.
        requireView().setVisible(vehicleProvider.currentType?.isWalkType() == false)

        val vehicles = courier.vehicles
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The same params object goes to every row, giving each a 16 dp top margin.
        params.setMargins(0, dpToPx(16), 0, 0)
        // Clearing first keeps repeated loads from stacking duplicate rows.
        binding.vehiclesContainer.removeAllViews()

        vehicles.forEach { v ->
            binding.vehiclesContainer.addView(createVehicleView(v), params)
        }

        // The add button is hidden once the courier has 10 vehicles
        if (vehicles.size < 10) {
            binding.addVehicleButton.visibility = View.VISIBLE
            // The listener captures this courier, so the license check runs against the most
            // recently loaded data.
            binding.addVehicleButton.setOnClickListener { view -> onAddVehicleClick(courier, view) }
        } else {
            binding.addVehicleButton.visibility = View.GONE
        }
    }

    private fun createVehicleView(vehicle: Vehicle): View {
        val itemBinding =
            ProfileSettingsVehicleItemBinding.inflate(LayoutInflater.from(context), binding.vehiclesContainer, false)

        // Builds HTML for the row: for name Car, plate A123 and region 77 it gives Car, a newline,
        // the plate prefix, then A123 77 in bold; without a region the bold part is just the
        // plate.
        val text = StringBuilder()

        text.append(vehicle.name)
        text.append("\n")
        text.append(resources.getString(ResourceIds.req__ProfileSettingsFragment__vehicle_plate_prefix))
        text.append(" <b>")
        text.append(vehicle.registrationPlate)
        // TextUtils.isEmpty is true for both null and an empty string, so neither adds the
        // trailing space.
        if (!TextUtils.isEmpty(vehicle.region)) {
            text.append(" ")
            text.append(vehicle.region)
        }
        text.append("</b>")
        itemBinding.info.setHtmlTextOrHide(text.toString())

        // A missing typeId falls back to the name transport_0; getIdentifier returns 0 when no
        // drawable of that name exists.
        val vehicleTypeId = vehicle.typeId ?: "0"
        val iconId = resources
            .getIdentifier("transport_$vehicleTypeId", "drawable", requireContext().packageName)

        itemBinding.icon.setImageResource(iconId)
        itemBinding.root.setOnClickListener { view -> openVehicleSelection(vehicle, view) }
        return itemBinding.root
    }

    private fun openVehicleSelection(vehicle: Vehicle, view: View) {
        SelectVehicleActivity.startWithVehicle(requireActivity(), vehicle)
    }

    private fun onAddVehicleClick(courier: Courier, view: View) {
        // The alert is shown only when the config requires a license and neither the plain nor the
        // front license photo is present; either photo alone is enough to go on to vehicle
        // selection.
        if (appConfigProvider.config.isDrivingLicenseRequired &&
            !courier.hasPhoto(Photo.Type.DRIVING_LICENSE) &&
            !courier.hasPhoto(Photo.Type.DRIVING_LICENSE_FRONT_PHOTO)
        ) {
            showAlertDialog(
                message = getString(ResourceIds.error_driving_license_required)
            )
        } else {
            SelectVehicleActivity.start(requireActivity())
        }
    }
}
