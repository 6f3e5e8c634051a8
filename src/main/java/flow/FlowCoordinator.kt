package flow

import ru.mibetec.base.utils.GeoLocation

/**
 * The flow that hosts the address selection of a contract point; its steps report to it.
 */
interface FlowCoordinator {

    fun onCancel()

    fun onAddressSelected(address: String, location: GeoLocation?)

    fun onBackClicked()

    fun onFinishRequested(immediate: Boolean)
}
