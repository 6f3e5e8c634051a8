package com.zenberel.delivery.ui.profile.selfie.store

import com.borzodelivery.base.tea.Store
import io.reactivex.disposables.Disposable
import java.io.File
import ru.mibetec.base.ui.snackbar.SnackbarPlus
import ru.mibetec.model.courier.CourierProvider
import ru.mibetec.model.courier.local.models.Courier

/**
 * Store of the selfie screen. It starts from the current courier and follows the courier's
 * updates, so a newly uploaded selfie shows once the profile is refreshed.
 */
class SelfieStore(
    courierProvider: CourierProvider,
    reducer: SelfieReducer,
    executor: SelfieExecutor,
    val vehicleProvider: VehicleProvider,
    logging: Logging
) : Store<SelfieState, SelfieStore.Msg, SelfieStore.Command>(
    SelfieState(courier = courierProvider.courier),
    reducer,
    executor,
    logging
) {

    private val courierUpdates: Disposable = courierProvider.observeCourierUpdates()
        .subscribe { courier -> courier.value?.let { dispatch(Msg.CourierUpdated(it)) } }

    sealed class Msg {
        object SelfieClicked : Msg()
        data class ImageReceived(val file: File) : Msg()
        object ProgressDelayed : Msg()
        object UploadFinished : Msg()
        object HelpClicked : Msg()
        object BackClicked : Msg()
        data class CourierUpdated(val courier: Courier) : Msg()
    }

    sealed class Command {
        object SelfieClicked : Command()
        data class UploadFile(val file: File) : Command()
        object HelpClicked : Command()
        object BackClicked : Command()
    }

    sealed class Label {
        /** The camera may be opened; [cameraV2] tells which camera screen to use. */
        data class SelfieAvailable(val cameraV2: Boolean) : Label()
        data class ShowSnackbar(val message: String, val style: SnackbarPlus.Style) : Label()
    }
}
