/*
 * Drives a screen that lists why one photo or file requisite was rejected and lets the courier
 * attach a replacement. The initial state takes its title and numbered reasons from the requisite
 * and the current courier, and the bottom button stays null at first. Once attached, each emission
 * of the waiting-page items replaces only that button. A button tap emits an Action so the view
 * opens the camera or a file picker. The view reports back through onPhotoTaken or onFileSelected,
 * which register an update listener on the waiting-page store, show a success snackbar and exit
 * through the router.
 */
package com.zenberel.delivery.ui.waiting_page.resubmit.rejection_reasons.viewmodel

import app.resources.DrawableRes
import resources.ResourceIds
import com.borzodelivery.base.mvvm.ViewModel
import com.zenberel.delivery.model.user.requisites.structure.FileRequisite
import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite
import com.zenberel.delivery.model.user.requisites.structure.Requisite
import com.zenberel.delivery.model.waiting_page.WaitingPageStore
import com.zenberel.utils.BitmapLoader
import kotlinx.coroutines.rx2.asFlow
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.alerts.AlertButton
import ru.mibetec.base.ui.alerts.AlertMessage
import ru.mibetec.base.ui.snackbar.SnackbarPlus
import ru.mibetec.model.courier.CourierProvider
import updates.UpdateFileRequisite
import updates.UpdatePhotoRequisite
import abtesting.AbTestingProvider
import navigation.Router
import java.io.File

class RejectionReasonsViewModel(
    private val requisite: Requisite,
    private val courierProvider: CourierProvider,
    private val waitingPageProvider: WaitingPageStore,
    private val abTestingProvider: AbTestingProvider,
    private val router: Router,
    private val strings: StringResources
) : ViewModel<RejectionReasonsViewState, RejectionReasonsViewModel.Action>() {

    override fun onAttach() {
        super.onAttach()
        launch {
            waitingPageProvider.items().asFlow().collect {
                // If no waiting-page item carries this requisite's key, isSelected is false and
                // the button takes its not-attached form.
                val item = it.firstOrNull { requisite.key == it.requisite.key }
                val isSelected = item?.isSelected() ?: false
                setState(currentState().copy(button = buildButton(isSelected)))
            }
        }
    }

    /**
     * Courier reasons are numbered from one, so ["Blurry", "Expired"] becomes Reason(1, "Blurry"),
     * Reason(2, "Expired"). An empty list also falls back to the description. If the description
     * id is 0, reasons ends up empty. Any requisite that is neither photo nor file makes
     * getTitleText throw here.
     */
    override fun createViewState(): RejectionReasonsViewState {
        return RejectionReasonsViewState(
            title = getTitleText(),
            subtitle = strings.getString(ResourceIds.rejectionReasonsSubtitle),
            // Without rejection reasons from the courier, the requisite description is shown instead
            reasons = (courierProvider.currentCourier()?.rejectionReasons(requisite)
                ?.mapIndexed { i: Int, s: String ->
                    RejectionReasonsViewState.Reason(
                        i + 1,
                        s
                    )
                }
                ?.takeIf { it.isNotEmpty() }
                ?: listOfNotNull(getDescriptionText()?.let { RejectionReasonsViewState.Reason(1, it) })),
            button = null
        )
    }

    fun onCloseClicked() {
        router.exit()
    }

    /**
     * A photo requisite goes straight to the camera, with the A/B flag choosing the camera. A file
     * requisite first shows an alert with its help text, and that alert's button asks the view to
     * open file selection.
     */
    fun onBottomButtonClicked() {
        when (requisite) {
            is PhotoRequisite -> sendAction(Action.OpenCamera(requisite, abTestingProvider.isNewCameraEnabled()))
            is FileRequisite -> sendAction(
                Action.ShowAlert(
                    AlertMessage(
                        message = strings.getString(requisite.help),
                        button = AlertButton(
                            title = strings.getString(ResourceIds.selectFileButton),
                            style = AlertButton.AlertButtonStyle.Primary,
                            onMessageClicked = {
                                sendAction(Action.OpenFileSelection(requisite))
                            }
                        )
                    )
                )
            )
            else -> error("Unexpected requisite type: ${requisite.type}")
        }
    }

    /**
     * The cast throws ClassCastException for non-file requisites, so the view may call this only
     * after an OpenFileSelection action.
     */
    fun onFileSelected(file: File) {
        requisite as FileRequisite
        // The limit is compared in bytes, but the message shows whole megabytes by integer
        // division. For example, 5242880 gives "5MB", while 3000000 gives "2MB" because 2929 /
        // 1024 truncates to 2.
        if (file.length() > requisite.maxSizeBytes) {
            sendAction(
                Action.ShowAlert(
                    AlertMessage(
                        message = strings.format(
                            ResourceIds.fileTooLargeMessage,
                            "${requisite.maxSizeBytes / 1024 / 1024}MB"
                        ),
                        button = AlertButton(
                            title = strings.getString(ResourceIds.okButton),
                            style = AlertButton.AlertButtonStyle.Secondary,
                            onMessageClicked = {}
                        )
                    )
                )
            )
        } else {
            // The chosen file reaches the store only as an UpdateFileRequisite listener. Once
            // registered, the snackbar is shown and the screen is left.
            waitingPageProvider.addListener(UpdateFileRequisite(requisite, file))
            sendAction(
                Action.ShowSnackbar(
                    strings.getString(ResourceIds.fileAttachedMessage),
                    SnackbarPlus.Style.SUCCESS
                )
            )
            router.exit()
        }
    }

    fun onPhotoTaken(photo: File) {
        // Like onFileSelected, the cast restricts this to photo requisites. The photo file is
        // passed through BitmapLoader.load before being wrapped in UpdatePhotoRequisite.
        requisite as PhotoRequisite
        waitingPageProvider.addListener(
            UpdatePhotoRequisite(requisite, BitmapLoader.load(photo))
        )
        sendAction(
            Action.ShowSnackbar(
                strings.getString(ResourceIds.photoAttachedMessage),
                SnackbarPlus.Style.SUCCESS
            )
        )
        router.exit()
    }

    /**
     * Attached requisites get an Enabled button with a type-specific title, subtitle and icon.
     * Otherwise a Disabled button carries only the photo or file label.
     */
    private fun buildButton(isAttached: Boolean): RejectionReasonsViewState.Button {
        return if (isAttached) {
            val (textId, subtitleId, iconId) = when (requisite) {
                is PhotoRequisite -> Triple(
                    ResourceIds.photoAttachedTitle,
                    ResourceIds.photoAttachedSubtitle,
                    DrawableRes.icPhotoAttached
                )
                is FileRequisite -> Triple(
                    ResourceIds.fileAttachedTitle,
                    ResourceIds.fileAttachedSubtitle,
                    DrawableRes.icFileAttached
                )
                else -> error("Unexpected requisite type: ${requisite.type}")
            }

            RejectionReasonsViewState.Button.Enabled(
                strings.getString(textId),
                strings.getString(subtitleId),
                iconId
            )
        } else {
            RejectionReasonsViewState.Button.Disabled(
                when (requisite) {
                    is PhotoRequisite -> strings.getString(ResourceIds.photoButton)
                    is FileRequisite -> strings.getString(ResourceIds.fileButton)
                    else -> error("Unexpected requisite type: ${requisite.type}")
                }
            )
        }
    }

    /**
     * A description id of 0 means the requisite has no description. Returning null then lets
     * createViewState produce an empty reason list.
     */
    private fun getDescriptionText(): String? {
        return when (requisite) {
            is PhotoRequisite -> if (requisite.description != 0) strings.getString(requisite.description) else null
            is FileRequisite -> if (requisite.description != 0) strings.getString(requisite.description) else null
            else -> error("Unexpected requisite type: ${requisite.type}")
        }
    }

    private fun getTitleText(): String {
        return when (requisite) {
            is PhotoRequisite -> strings.getString(requisite.title)
            is FileRequisite -> strings.getString(requisite.title)
            else -> error("Unexpected requisite type: ${requisite.type}")
        }
    }

    /**
     * One-shot events passed through sendAction for the view to carry out, as opposed to the
     * persistent RejectionReasonsViewState.
     */
    interface Action {
        object Dismiss : Action
        data class ShowAlert(val alert: AlertMessage) : Action

        data class OpenCamera(
            val requisite: PhotoRequisite,
            val useNewCamera: Boolean
        ) : Action

        data class OpenFileSelection(val requisite: FileRequisite) : Action
        data class ShowSnackbar(val message: String, val style: SnackbarPlus.Style) : Action
    }
}
