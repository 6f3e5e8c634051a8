package com.zenberel.delivery.ui.contract.add_contract_point

import abtesting.AbTestingProvider
import android.graphics.Bitmap
import flow.FlowCoordinator
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.utils.GeoLocation
import ru.mibetec.model.add_contract_point.AddContractPointProvider
import ru.mibetec.model.geocoder.GeocoderProvider
import ru.mibetec.model.location.LocationTrackingProvider

/**
 * The step of the add-contract-point flow that shows the chosen address and takes the point's
 * photo. Dismissing hands control back to the flow's [coordinator].
 */
class AddContractPointPresenter(
    private val addContractPointProvider: AddContractPointProvider,
    private val geocoderProvider: GeocoderProvider,
    private val locationTrackingProvider: LocationTrackingProvider,
    private val address: String,
    private val location: GeoLocation?,
    private val coordinator: FlowCoordinator,
    private val strings: StringResources,
    private val abTestingProvider: AbTestingProvider,
) : BaseMoxyPresenter<AddContractPointView>() {

    /** The photo taken for the point, kept until it can be sent. */
    private var image: Bitmap? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.hideProgress()
        viewState.hideWarning()
        viewState.hideBanner()
        viewState.setSubtitle(address)
        viewState.showHint()
        viewState.showContent()
    }

    /** The add button opens the camera; which camera screen is the experiment's choice. */
    fun afterAddClick() {
        viewState.openPhotoPicker(abTestingProvider.isCameraV2Enabled())
    }

    // No API call of the project sends a contract point, so the photo is only kept here.
    fun onImageChosen(bitmap: Bitmap) {
        image = bitmap
        viewState.hideHint()
    }

    fun onDismiss() {
        coordinator.onCancel()
    }
}
