/*
 * Shows the courier's current transport type in a settings block and lets the courier pick another
 * from a bottom sheet. When the base block reports a loaded courier, onCourierLoaded fills in the
 * name and icon from the vehicle provider's current type. A click on the container opens the
 * chooser only if the courier has this block's requisite. Picking an item maps its index back into
 * the cached types list, then saves that type's code as the requisite value on the IO scheduler,
 * with a progress dialog while the save runs.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.resources.DrawableRes
import app.resources.ResourceIds
import com.zenberel.delivery.databinding.ProfileSettingsTransportTypeFragmentBinding
import com.zenberel.delivery.model.profile_settings.ProfileSettingsProvider
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsTransportType
import com.zenberel.utils.transportTypeIconRes
import javax.inject.Inject
import schedulers.AppSchedulers
import ru.mibetec.base.logging.Log
import ru.mibetec.base.ui.alerts.showAlertDialog
import ru.mibetec.base.ui.bottom_panel.SingleChoiceBottomDialog
import ru.mibetec.base.ui.bottom_panel.SingleChoiceLayout
import ru.mibetec.base.utils.DelayedProgressCompletableDialogTransformer
import ru.mibetec.base.utils.StringValue
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.model.courier.local.models.Courier
import ru.mibetec.model.vehicle.VehicleProvider
import ru.mibetec.model.vehicle.local.CourierTransportType

class ProfileSettingsTransportTypeFragment :
    ProfileSettingsBlockFragment<ProfileSettingsTransportType>() {
    @Inject lateinit var profileSettingsProvider: ProfileSettingsProvider
    @Inject lateinit var vehicleProviderContract: VehicleProvider

    /**
     * Read once, on first use, and then kept, so the positions shown in the dialog and the index
     * passed back to onChecked refer to the same list.
     */
    private val types by lazy { vehicleProviderContract.types }

    private val binding by viewBinding(ProfileSettingsTransportTypeFragmentBinding::inflate)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.transportTypeContainer.setOnClickListener(::onTransportTypeClick)
    }

    override fun onCourierLoaded(courier: Courier) {
        val currentType = vehicleProviderContract.currentType
        binding.transportTypeName.text = currentType?.name
        // Zero stands for no icon: with no current type the name is cleared and the icon view is
        // hidden.
        val currentTypeIcon = currentType?.transportTypeIconRes ?: 0
        binding.icon.setImageResource(currentTypeIcon)
        binding.icon.setVisible(currentTypeIcon != 0)
    }

    private fun onTransportTypeClick(view: View) {
        // A null courier makes this check false, so the error snackbar is shown instead of the
        // dialog.
        if (courierProvider.currentCourier?.hasRequisite(block.requisite) == true) {
            createTypeDialog().show()
        } else {
            showErrorSnackbar()
        }
    }

    private fun saveTransportType(type: CourierTransportType) {
        // Success needs no follow-up here, so only failures get a handler.
        profileSettingsProvider.saveOptionsRequisite(block.requisite, type.code)
            .subscribeOn(AppSchedulers.io())
            .compose(
                DelayedProgressCompletableDialogTransformer(
                    requireContext(),
                    getString(ResourceIds.progress_saving)
                )
            )
            .subscribe(::doNothing) {
                // A failed save is logged and also reported to the courier in an alert dialog.
                Log.error("Cannot change transport type", it)
                showAlertDialog(message = getString(ResourceIds.error_transport_type_change))
            }
            .auto()
    }

    private fun doNothing() { }

    private fun createTypeDialog(): SingleChoiceBottomDialog {
        // checkedItem is -1 when there is no current type or its code matches none of the listed
        // types, so no item is marked; types are matched by code, not by object identity.
        return SingleChoiceBottomDialog(
            requireContext(),
            items = types.map { type ->
                SingleChoiceLayout.Item(
                    icon = type.transportTypeIconRes,
                    iconTint = DrawableRes.transport_type_icon_tint,
                    text = StringValue.Raw(type.name)
                )
            },
            checkedItem = types.indexOfFirst { vehicleProviderContract.currentType?.code == it.code },
            onChecked = { saveTransportType(types[it]) }
        )
    }
}
