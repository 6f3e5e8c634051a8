/*
 * Derives the screen state from the current courier's backpack photos. On attach it shows the
 * offer message once. It then re-renders the button and title immediately and again on every
 * courier update, and the subscription is disposed when the view detaches.
 */
package com.zenberel.delivery.ui.profile.settings.edit.backpack.obtaining

import app.resources.ResourceIds2
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BasePresenter
import ru.mibetec.base.utils.RxUtils
import ru.mibetec.model.courier.CourierProvider
import ru.mibetec.model.courier.local.models.Photo

class ObtainBackpackPresenter(
        private val courierProvider: CourierProvider,
        private val publicOfferUrl: String,
        private val strings: StringResources
) : BasePresenter<ObtainBackpackView>() {

    override fun onViewAttached(view: ObtainBackpackView) {
        view.showMessage(strings.format(ResourceIds2.obtainBackpackOfferMessage, "url" to publicOfferUrl))
        disposeOnViewDetached(RxUtils.applySchedulers(courierProvider.observeCourierUpdates()).subscribe { refreshView() })
        refreshView()
    }

    private fun applyPhotoState(view: ObtainBackpackView) {
        val courier = courierProvider.getCurrentCourier()
        // A null courier counts as having neither photo, so the button is hidden.
        val hasReceivedPhoto = courier?.getPhotoUrl(Photo.Type.BACKPACK_RECEIVED_PHOTO) != null
        val hasReturnedPhoto = courier?.getPhotoUrl(Photo.Type.BACKPACK_RETURNED_PHOTO) != null

        // With received but no returned photo, the button is enabled with the active text. With
        // both photos, it is visible, disabled and shows the inactive text.
        val buttonEnabled = hasReceivedPhoto && !hasReturnedPhoto
        val textRes = if (buttonEnabled) ResourceIds2.returnBackpackButtonActive else ResourceIds2.returnBackpackButtonInactive
        view.showReturnButton(strings.getString(textRes), hasReceivedPhoto, buttonEnabled)

        val messageRes = if (hasReceivedPhoto) ResourceIds2.backpackObtainedTitle else ResourceIds2.obtainBackpackTitle
        view.setTitle(strings.getString(messageRes))
    }

    private fun refreshView() {
        // Updates can arrive after detach, when the view is null, and are then ignored.
        view?.let {
            applyPhotoState(it)
        }
    }
}
