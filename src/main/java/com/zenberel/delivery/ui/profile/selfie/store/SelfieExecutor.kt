/*
 * Carries out the side effects of the selfie screen's commands: navigation through the router, a
 * label asking the view to open the camera, and the photo upload. The reducer emits UploadFile
 * after an image arrives. onUploadFile then decodes the file and uploads it as a selfie. It
 * dispatches UploadFinished so the reducer clears progress, and finally publishes a success or
 * error snackbar label.
 */
package com.zenberel.delivery.ui.profile.selfie.store

import abtesting.AbTestingProvider
import com.borzodelivery.base.coroutines.toDeferredResult
import com.borzodelivery.base.coroutines.withDelayedProgress
import com.borzodelivery.base.tea.Executor
import com.zenberel.delivery.model.profile_settings.ProfileSettingsProvider
import com.zenberel.utils.BitmapLoader
import kotlinx.coroutines.coroutineScope
import navigation.Router
import resources.ResourceIds
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.snackbar.SnackbarPlus
import ru.mibetec.model.courier.local.models.Photo

abstract class SelfieExecutor(
    private val factory: SelfieStoreFlowViewModel,
    private val profileSettingsProvider: ProfileSettingsProvider,
    private val router: Router,
    private val strings: StringResources,
    private val abTestingProvider: AbTestingProvider
) : Executor<SelfieState, SelfieStore.Msg, SelfieStore.Command>() {

    fun handleBackClicked(command: SelfieStore.Command.BackClicked) {
        router.exit()
    }

    fun handleHelpClicked(command: SelfieStore.Command.HelpClicked) {
        router.navigateTo(factory.createHelpScreen())
    }

    /**
     * The camera mode is read from the A/B testing provider on every click and passed to the view
     * inside the label.
     */
    fun handleSelfieClicked(command: SelfieStore.Command.SelfieClicked) {
        publishLabel().invoke(SelfieStore.Label.SelfieAvailable(abTestingProvider.selfieCameraMode()))
    }

    suspend fun onUploadFile(command: SelfieStore.Command.UploadFile) = coroutineScope {
        withDelayedProgress({ dispatchMsg().invoke(SelfieStore.Msg.ProgressDelayed) }) {
            val photo = BitmapLoader.decodePhotoFile(command.file)
            // toSingleDefault(Unit) turns the upload's completion into a single Unit value, so a
            // successful upload yields a non-null value in the awaited result.
            val uploadStarted = profileSettingsProvider.uploadPhotoByType(Photo.Type.SELFIE, photo).toSingleDefault(Unit)
            val uploadFinishedResult = toDeferredResult(uploadStarted, this).await()
            // Dispatched before the outcome is checked, so progress is cleared on success and
            // failure alike.
            dispatchMsg().invoke(SelfieStore.Msg.UploadFinished)

            // An error takes precedence over a value; if the result holds neither, no snackbar is
            // shown.
            when {
                uploadFinishedResult.error != null -> {
                    publishLabel().invoke(
                        SelfieStore.Label.ShowSnackbar(
                            strings.getString(ResourceIds.errorMessage),
                            SnackbarPlus.Style.ERROR
                        )
                    )
                }
                uploadFinishedResult.value != null -> {
                    publishLabel().invoke(
                        SelfieStore.Label.ShowSnackbar(
                            strings.getString(ResourceIds.photoCacheSent),
                            SnackbarPlus.Style.SUCCESS
                        )
                    )
                }
            }
        }
    }
}
