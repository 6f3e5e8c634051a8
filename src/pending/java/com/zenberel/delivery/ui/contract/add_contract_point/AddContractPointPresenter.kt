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
 * The step that adds the chosen [address] to the contract's route with a photo of the place: the
 * add button opens the camera (the new camera screen when its experiment is on), and the dismiss
 * buttons go back to the flow's address selection.
 *
 * Nothing in the code names the call that would send the point and its photo
 * ([AddContractPointProvider] has no members yet), so a chosen photo is only kept and the hint
 * that asks for it is hidden; the flow is not asked to finish.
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

    private var photo: Bitmap? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.setSubtitle(address)
        viewState.hideProgress()
        viewState.hideWarning()
        viewState.hideBanner()
        viewState.showHint()
        viewState.showContent()
    }

    fun afterAddClick() {
        viewState.openPhotoPicker(abTestingProvider.isCameraV2Enabled())
    }

    fun onDismiss() {
        coordinator.onBackClicked()
    }

    fun onImageChosen(bitmap: Bitmap) {
        photo = bitmap
        viewState.hideHint()
    }
}
