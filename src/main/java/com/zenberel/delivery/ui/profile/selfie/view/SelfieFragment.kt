/*
 * Connects the selfie screen to SelfieStore. Clicks become messages, store state is rendered, and
 * labels either open the camera or show a snackbar. Both collectors run in a main-thread scope
 * made in onViewCreated and cancelled in onDestroyView. A successful camera result comes back
 * through onActivityResult as ImageReceived with the shared temp file.
 */
package com.zenberel.delivery.ui.profile.selfie.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.registration.requisites.PersonalRequisites
import app.ui.binding.SelfieFragmentBinding
import com.zenberel.delivery.ui.camera.CameraActivity
import com.zenberel.delivery.ui.camera.SelectImageUtils
import com.zenberel.delivery.ui.profile.selfie.store.SelfieState
import com.zenberel.delivery.ui.profile.selfie.store.SelfieStore
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asCoroutineDispatcher
import resources.ResourceIds
import resources.StringRes
import ru.mibetec.base.ui.base.BaseTeaFragment
import ru.mibetec.base.ui.snackbar.SnackbarUtils
import ru.mibetec.base.utils.PicassoProvider
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.model.courier.local.models.Photo
import ru.mibetec.ui.camera.CameraActivityV2

/**
 * The courier's selfie: the current photo, and a button that takes a new one and uploads it.
 */
class SelfieFragment : BaseTeaFragment<SelfieStore>() {

    @Inject
    override lateinit var store: SelfieStore

    private val binding by viewBinding(SelfieFragmentBinding::inflate)

    /**
     * Set only between onViewCreated and onDestroyView; it holds both collectors, so one cancel
     * stops them.
     */
    private var viewScope: CoroutineScope? = null

    /**
     * URL last handed to Picasso, so re-rendering with the same URL does not reload the image.
     */
    private var shownPhotoUrl: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setTitle(StringRes.quick_link_selfie)
        binding.toolbar.setNavigationOnClickListener { store.dispatch(SelfieStore.Msg.BackClicked) }
        binding.helpButton.setOnClickListener { store.dispatch(SelfieStore.Msg.HelpClicked) }
        binding.selfieButton.setOnClickListener { store.dispatch(SelfieStore.Msg.SelfieClicked) }

        // Reset because a recreated view starts with an empty image even though this fragment
        // instance survives.
        shownPhotoUrl = null
        // The main-thread dispatcher lets render and onLabel touch views directly.
        val scope = CoroutineScope(SupervisorJob() + AndroidSchedulers.mainThread().asCoroutineDispatcher())
        viewScope = scope
        scope.launch { store.state.collect { render(it) } }
        scope.launch { store.labels.collect { onLabel(it) } }
    }

    override fun onDestroyView() {
        // Cancelled here so no collector renders into a view that is gone.
        viewScope?.cancel()
        viewScope = null
        super.onDestroyView()
    }

    private fun render(state: SelfieState) {
        val photoUrl = state.courier?.photoUrl(Photo.Type.SELFIE)
        // A missing or blank URL shows the take-photo label; any other URL shows retake.
        binding.selfieButton.setText(if (photoUrl.isNullOrBlank()) ResourceIds.takePhoto else ResourceIds.retakePhoto)
        // A repeat render with the same URL skips loading. A new URL, for example after a courier
        // update, loads once and is remembered.
        if (!photoUrl.isNullOrBlank() && photoUrl != shownPhotoUrl) {
            shownPhotoUrl = photoUrl
            PicassoProvider.createPicasso(requireContext()).load(photoUrl).into(binding.photo)
        }
        val progress = state.progress
        // Loading with isDelayed false disables the button but shows no bar. The bar appears only
        // after the upload is marked delayed.
        binding.selfieButton.isEnabled = progress is SelfieState.Progress.None
        binding.progress.setVisible(progress is SelfieState.Progress.Loading && progress.isDelayed)
    }

    /**
     * Labels of any other type are ignored.
     */
    private fun onLabel(label: Any) {
        when (label) {
            is SelfieStore.Label.SelfieAvailable -> openCamera(label.cameraV2)
            is SelfieStore.Label.ShowSnackbar -> SnackbarUtils.showSnackbar(this, label.message, label.style)
        }
    }

    private fun openCamera(useCameraV2: Boolean) {
        // The same selfie requisite goes to either camera screen; only the screen class depends on
        // the flag.
        val requisite = PersonalRequisites.INSTANCE.selfiePhoto
        if (useCameraV2) {
            CameraActivityV2.launchFromFragment(this, REQUEST_CAMERA, null, requisite, null)
        } else {
            CameraActivity.launchFromFragment(this, REQUEST_CAMERA, null, requisite, null)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The camera leaves the photo in the shared temp file, not in the result intent.
        if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            store.dispatch(SelfieStore.Msg.ImageReceived(SelectImageUtils.getTempFile(requireContext())))
        } else {
            // Other request codes, and a cancelled camera, go to the base class.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        /**
         * Matched in onActivityResult to recognise the camera's result.
         */
        private const val REQUEST_CAMERA = 1
    }
}
