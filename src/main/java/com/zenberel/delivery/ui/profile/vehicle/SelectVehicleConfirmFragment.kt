/*
 * Shows the confirmation step of vehicle selection and then moves on to the number screen.
 * newInstance stores an optional VehicleModel and an optional type description in the arguments,
 * which are read lazily in onViewCreated. With a model, the screen shows its name, an image looked
 * up from its id and its load limits, and submit passes the model on unchanged. Without one, it
 * shows a truck placeholder and an edit form whose three fields must all be filled before a
 * CustomVehicleModel is built and passed on. The type description only decides which of two views
 * is visible.
 */
package com.zenberel.delivery.ui.profile.vehicle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.SelectVehicleConfirmFragmentBinding
import javax.inject.Inject
import com.zenberel.delivery.R
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseFragment
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.model.vehicle.local.CustomVehicleModel
import ru.mibetec.model.vehicle.local.VehicleModel

class SelectVehicleConfirmFragment : BaseFragment() {

    companion object {
        private const val ARGUMENT_VEHICLE_MODEL = "ARGUMENT_VEHICLE_MODEL"
        private const val ARGUMENT_VEHICLE_TYPE_DESCRIPTION = "ARGUMENT_VEHICLE_TYPE_DESCRIPTION"

        fun newInstance(vehicleModel: VehicleModel?, vehicleTypeDescription: String?): SelectVehicleConfirmFragment =
            SelectVehicleConfirmFragment().apply {
                arguments = Bundle().apply {
                    putString(ARGUMENT_VEHICLE_TYPE_DESCRIPTION, vehicleTypeDescription)
                    putParcelable(ARGUMENT_VEHICLE_MODEL, vehicleModel)
                }
            }
    }

    @Inject
    lateinit var strings: StringResources

    private val binding by viewBinding(SelectVehicleConfirmFragmentBinding::inflate)

    /**
     * Yields null both when no model was given and when the fragment has no arguments at all.
     */
    private val vehicleModel: VehicleModel? by lazy { arguments?.getParcelable(ARGUMENT_VEHICLE_MODEL) }

    /**
     * requireArguments throws if arguments are missing; newInstance always sets them, even when
     * the description is null.
     */
    private val vehicleTypeDescription: String? by lazy { requireArguments().getString(ARGUMENT_VEHICLE_TYPE_DESCRIPTION) }

    /**
     * Filled only by the manual form; the same instance is reused, so a later submit overwrites
     * the earlier values.
     */
    private var customVehicle = CustomVehicleModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.textViewManualSelectionWarning.text = strings.getString(R.string.vehicle_warning)
        binding.venNumber.setSuffix(getString(R.string.vehicle_number_suffix))
        binding.venVolume.setSuffix(getString(R.string.vehicle_volume_suffix))
        // Without a model, the generic truck text is used as the name.
        binding.viewSelectVehicle.textViewTransportName.text = vehicleModel?.name ?: strings.getString(R.string.vehicles_truck)

        if (vehicleModel == null) {
            binding.viewSelectVehicle.imageViewTransportAvatar.setImageResource(R.drawable.placeholder_truck)
        } else {
            // The avatar drawable is looked up by name from the model id
            val imageName = "transport_${vehicleModel!!.id}"
            // For a model with id 7 the name is "transport_7"; getIdentifier returns 0 when no
            // drawable has that name.
            binding.viewSelectVehicle.imageViewTransportAvatar.setImageResource(
                resources.getIdentifier(imageName, "drawable", requireActivity().packageName)
            )
        }

        // Exactly one of these two views is visible: a null description shows the another-type
        // text, and a non-null one shows the vehicle card.
        binding.vehicleAnotherTypeDesc.setVisible(vehicleTypeDescription == null)
        binding.viewSelectVehicle.root.setVisible(vehicleTypeDescription != null)

        binding.buttonBack.setOnClickListener { requireActivity().onBackPressed() }

        // Hidden by default and shown again only in the branch that has a model.
        binding.viewSelectVehicle.textViewTransportDescription.visibility = View.GONE

        if (vehicleModel == null) {
            binding.linearLayoutEdit.visibility = View.VISIBLE

            binding.buttonSubmit.setOnClickListener {
                val requiredErrorMessage = getString(R.string.required_field_empty)
                // All three checks run instead of stopping at the first failure, so every empty
                // field gets its error in one tap.
                var validationPassed = true
                if (binding.venNumber.length() == 0) {
                    binding.venNumberLayout.error = requiredErrorMessage
                    validationPassed = false
                }
                if (binding.editTextVin.length() == 0) {
                    binding.venVinLayout.error = requiredErrorMessage
                    validationPassed = false
                }
                if (binding.venVolume.length() == 0) {
                    binding.venVolumeLayout.error = requiredErrorMessage
                    validationPassed = false
                }
                if (validationPassed) {
                    customVehicle.vin = binding.editTextVin.text.toString()
                    customVehicle.number = binding.venNumber.text.toString()
                    // A comma decimal separator, such as "1,5", is read as a point.
                    customVehicle.volume = binding.venVolume.text.toString().replace(',', '.').toDoubleOrNull()
                    // The fragment receives the same customVehicle instance this fragment keeps.
                    navigator.navigateTo(
                        SelectVehicleNumberFragment.newInstance(customVehicle)
                    )
                }
            }
        } else {
            binding.linearLayoutEdit.visibility = View.GONE
            // With a model, the description shows the load text; a missing volume or
            // tonnage shows as "-".
            binding.viewSelectVehicle.textViewTransportDescription.visibility = View.VISIBLE
            // maxVolume goes into the map as it is, while maxTonnage is turned into a string
            // first.
            binding.viewSelectVehicle.textViewTransportDescription.text = strings.string(
                R.string.vehicles_max_load,
                mapOf(
                    "max_volume" to (vehicleModel?.maxVolume ?: "-"),
                    "max_tonnage" to (vehicleModel?.maxTonnage?.toString() ?: "-")
                )
            )
            // No validation runs here, since the edit form is hidden when a model is present.
            binding.buttonSubmit.setOnClickListener {
                navigator.navigateTo(
                    SelectVehicleNumberFragment.newInstance(vehicleModel)
                )
            }
        }
    }
}
