package ru.mibetec.ui.camera.camera

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.ui.camera.PhotoTypeContract

/**
 * The camera screen: saves the captured photo as JPEG to the temp file the caller gave, then hands
 * the file to the coordinator; closing hands nothing.
 */
class CameraViewModel(
    private val coordinator: Coordinator,
    private val tempFilePath: String,
    val photoType: PhotoTypeContract,
    private val resources: StringResources
) : ViewModel() {

    private val disposables = CompositeDisposable()

    /**
     * Set while a photo is being saved, so a second capture waits.
     */
    var isSaving = false
        private set

    fun onPhotoCaptured(bitmap: Bitmap, onSaveFailed: (Throwable) -> Unit) {
        if (isSaving) return
        isSaving = true
        val file = File(tempFilePath)
        disposables.add(
            Completable.fromAction {
                FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it) }
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { isSaving = false }
                .subscribe({ coordinator.onPhotoTaken(file) }, onSaveFailed)
        )
    }

    fun onCloseClicked() {
        coordinator.onCameraClosed()
    }

    override fun onCleared() {
        disposables.clear()
    }

    private companion object {
        const val JPEG_QUALITY = 90
    }
}
