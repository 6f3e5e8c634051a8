package com.zenberel.delivery.ui.profile.vehicle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.zenberel.delivery.R
import ru.mibetec.base.ui.base.BaseFragment
import ru.mibetec.base.utils.setTextAppearanceCompat

/**
 * The vehicle step of adding a vehicle, for the type picked before (none when type selection is
 * off). The catalogue lists no vehicles of a type, so the vehicle is described by hand on the next
 * screen, under the type's description.
 */
class SelectVehicleModelFragment : BaseFragment() {

    companion object {
        private const val ARGUMENT_VEHICLE_TYPE_ID = "ARGUMENT_VEHICLE_TYPE_ID"
        private const val ARGUMENT_VEHICLE_TYPE_DESCRIPTION = "ARGUMENT_VEHICLE_TYPE_DESCRIPTION"

        fun newInstance(vehicleTypeId: Int?, vehicleTypeDescription: String?): SelectVehicleModelFragment =
            SelectVehicleModelFragment().apply {
                arguments = Bundle().apply {
                    vehicleTypeId?.let { putInt(ARGUMENT_VEHICLE_TYPE_ID, it) }
                    putString(ARGUMENT_VEHICLE_TYPE_DESCRIPTION, vehicleTypeDescription)
                }
            }
    }

    private val vehicleTypeDescription: String? by lazy {
        requireArguments().getString(ARGUMENT_VEHICLE_TYPE_DESCRIPTION)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(requireContext()).apply {
                setTextAppearanceCompat(R.style.TextRegular)
                text = vehicleTypeDescription ?: getString(R.string.vehicles_truck)
                setOnClickListener {
                    navigator.navigateTo(SelectVehicleConfirmFragment.newInstance(null, vehicleTypeDescription))
                }
            })
        }
}
