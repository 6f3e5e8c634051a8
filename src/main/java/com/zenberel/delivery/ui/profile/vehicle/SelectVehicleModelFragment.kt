/*
 * Builds a vertical list of tappable text lines from the provider's vehicle types. When the
 * arguments carry a type id, the list keeps only that type; with no id, every type is shown. A tap
 * builds a VehicleModel from the tapped type and navigates to the confirmation step with the
 * type's name. The arguments are set only by newInstance and read lazily.
 */
package com.zenberel.delivery.ui.profile.vehicle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.zenberel.delivery.R
import javax.inject.Inject
import ru.mibetec.base.ui.base.BaseFragment
import ru.mibetec.base.utils.setTextAppearanceCompat
import ru.mibetec.model.vehicle.VehicleProvider
import ru.mibetec.model.vehicle.local.VehicleModel

/**
 * The vehicle step of adding a vehicle: the catalogue's vehicle types, only the one picked before
 * when type selection is on. Picking one goes on to its confirmation, which carries it as the
 * vehicle's model (its type's id and name) to the save.
 */
class SelectVehicleModelFragment : BaseFragment() {

    companion object {
        private const val ARGUMENT_VEHICLE_TYPE_ID = "ARGUMENT_VEHICLE_TYPE_ID"
        private const val ARGUMENT_VEHICLE_TYPE_DESCRIPTION = "ARGUMENT_VEHICLE_TYPE_DESCRIPTION"

        fun newInstance(vehicleTypeId: Int?, vehicleTypeDescription: String?): SelectVehicleModelFragment =
            SelectVehicleModelFragment().apply {
                arguments = Bundle().apply {
                    // A null id writes no key at all, so its absence, not a zero, means no filter.
                    vehicleTypeId?.let { putInt(ARGUMENT_VEHICLE_TYPE_ID, it) }
                    putString(ARGUMENT_VEHICLE_TYPE_DESCRIPTION, vehicleTypeDescription)
                }
            }
    }

    @Inject
    lateinit var vehicleProvider: VehicleProvider

    /**
     * Lazy, so the arguments are read once, after they are set. getInt alone would return 0 for a
     * missing key, hence the containsKey check.
     */
    private val vehicleTypeId: Int? by lazy {
        requireArguments().takeIf { it.containsKey(ARGUMENT_VEHICLE_TYPE_ID) }?.getInt(ARGUMENT_VEHICLE_TYPE_ID)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            // The types are read once per view creation; an id that matches no type leaves the
            // list empty.
            vehicleProvider.getVehicleTypes().filter { vehicleTypeId == null || it.id == vehicleTypeId }.forEach { type ->
                addView(TextView(requireContext()).apply {
                    setTextAppearanceCompat(R.style.TextRegular)
                    text = type.name
                    setOnClickListener {
                        // The type's id fills both the first and third arguments and its name the
                        // second; the last two are null.
                        val model = VehicleModel(type.id, type.name, type.id, null, null)
                        navigator.navigateTo(SelectVehicleConfirmFragment.newInstance(model, type.name))
                    }
                })
            }
        }
}
