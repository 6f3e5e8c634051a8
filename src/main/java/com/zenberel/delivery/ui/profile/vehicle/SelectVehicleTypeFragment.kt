/*
 * Builds the vehicle type list in code rather than from a layout. Each type from the vehicle
 * provider becomes one text row, and the rows are stacked in a vertical LinearLayout inside a
 * ScrollView. The earlier chosen type id comes in through the arguments that newInstance sets, and
 * it only changes the text style of its row. Tapping a row passes the type's id and name to the
 * model step through the inherited navigator.
 */
package com.zenberel.delivery.ui.profile.vehicle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.zenberel.delivery.R
import javax.inject.Inject
import ru.mibetec.base.ui.base.BaseFragment
import ru.mibetec.base.utils.setTextAppearanceCompat
import ru.mibetec.model.vehicle.VehicleProvider

/**
 * The first step of adding a vehicle: the vehicle types the server lists. Picking one goes on to
 * the vehicles of that type; the type picked before, if any, is marked.
 */
class SelectVehicleTypeFragment : BaseFragment() {

    companion object {
        private const val ARGUMENT_SELECTED_TYPE_ID = "ARGUMENT_SELECTED_TYPE_ID"

        /**
         * A null id leaves the key out of the bundle, so "nothing picked" stays distinct from
         * every real id.
         */
        fun newInstance(selectedTypeId: Int?): SelectVehicleTypeFragment =
            SelectVehicleTypeFragment().apply {
                arguments = Bundle().apply {
                    selectedTypeId?.let { putInt(ARGUMENT_SELECTED_TYPE_ID, it) }
                }
            }
    }

    /**
     * Must be injected before onCreateView runs, because reading an unset lateinit property
     * throws.
     */
    @Inject
    lateinit var vehicleProvider: VehicleProvider

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        // The containsKey check is needed because getInt returns 0 for a missing key, which would
        // otherwise mark a type whose id is 0.
        val selectedTypeId = arguments?.takeIf { it.containsKey(ARGUMENT_SELECTED_TYPE_ID) }
            ?.getInt(ARGUMENT_SELECTED_TYPE_ID)
        // The rows are built once per view creation, so later changes to the types only show once
        // the view is created again.
        vehicleProvider.getVehicleTypes().forEach { type ->
            list.addView(TextView(requireContext()).apply {
                setTextAppearanceCompat(if (type.id == selectedTypeId) R.style.TextSubtitle else R.style.TextRegular)
                text = type.name
                setOnClickListener { navigator.navigateTo(SelectVehicleModelFragment.newInstance(type.id, type.name)) }
            })
        }
        // ScrollView takes a single child, so the rows go into the LinearLayout, which is then
        // wrapped.
        return ScrollView(requireContext()).apply { addView(list) }
    }
}
