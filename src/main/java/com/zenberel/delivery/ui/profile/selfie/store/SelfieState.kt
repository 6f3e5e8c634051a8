package com.zenberel.delivery.ui.profile.selfie.store

import java.io.File
import ru.mibetec.model.courier.local.models.Courier

/**
 * State of the selfie screen: the courier whose photo is shown and the upload in progress.
 */
data class SelfieState(
    val courier: Courier?,
    val progress: Progress = Progress.None
) {

    sealed class Progress {
        object None : Progress()

        /** An upload of [file]; [isDelayed] once it has run long enough to show a progress bar. */
        data class Loading(val file: File, val isDelayed: Boolean = false) : Progress()
    }
}
