/*
 * Connects the rejection reasons screen to RejectionReasonsViewModel. Clicks are passed to the
 * view model, a state stream is rendered and an action stream is carried out. Both streams are
 * subscribed in onViewCreated and cleared in onDestroyView, so only the current view receives
 * them; onAttach is called last, after both subscriptions exist. A picked file returns through
 * FilePickerCallback and a photo through the camera screen's callback, and both go on to the view
 * model.
 */
package com.zenberel.delivery.ui.waiting_page.resubmit.rejection_reasons.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenberel.delivery.databinding.RejectionReasonsFragmentBinding
import com.zenberel.delivery.ui.camera.CameraScreen
import com.zenberel.delivery.ui.waiting_page.resubmit.rejection_reasons.viewmodel.RejectionReasonsViewModel
import com.zenberel.delivery.ui.waiting_page.resubmit.rejection_reasons.viewmodel.RejectionReasonsViewModel.Action
import com.zenberel.delivery.ui.waiting_page.resubmit.rejection_reasons.viewmodel.RejectionReasonsViewState
import com.zenberel.utils.file_picker.FilePickerCallback
import com.zenberel.utils.file_picker.FilePickerError
import com.zenberel.utils.file_picker.FilePickerUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import javax.inject.Provider
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.ui.base.BaseMvvmFragment
import ru.mibetec.base.ui.base.router
import ru.mibetec.base.ui.snackbar.SnackbarUtils
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.viewBinding

/**
 * Why a requisite of the courier was rejected, with the button that attaches a new photo or file
 * for it. The requisite is named by its key in the arguments.
 */
class RejectionReasonsFragment : BaseMvvmFragment<RejectionReasonsViewModel>(), FilePickerCallback {

    /**
     * Must be set before viewModel is first read, which happens in onViewCreated at the latest;
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelProvider: Provider<RejectionReasonsViewModel>

    /**
     * Created on first use and then kept by this fragment instance, so a recreated view binds to
     * the same view model.
     */
    override val viewModel: RejectionReasonsViewModel by lazy { viewModelProvider.get() }

    private val binding by viewBinding(RejectionReasonsFragmentBinding::inflate)

    /**
     * Cleared rather than disposed in onDestroyView, so the same container can take the next
     * view's subscriptions.
     */
    private val viewDisposables = CompositeDisposable()

    /**
     * Throws if arguments are missing or lack the key; newInstance puts the key in.
     */
    fun requisiteKey(): String = requireArguments().getString(ARG_REQUISITE_KEY)!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeButton.setOnClickListener { viewModel.onCloseClicked() }
        binding.bottomButton.setOnClickListener { viewModel.onBottomButtonClicked() }
        viewDisposables.add(
            viewModel.observeState().observeOn(AndroidSchedulers.mainThread()).subscribe(::render),
        )
        viewDisposables.add(
            viewModel.observeEvents().observeOn(AndroidSchedulers.mainThread()).subscribe(::handle),
        )
        // Called only after both streams are subscribed, so whatever the view model emits in
        // response is seen by this view.
        viewModel.onAttach()
    }

    override fun onDestroyView() {
        viewDisposables.clear()
        super.onDestroyView()
    }

    private fun render(state: RejectionReasonsViewState) {
        binding.titleView.text = state.title
        binding.subtitleView.text = state.subtitle
        // The reasons are rebuilt from scratch on each render, so a new state leaves no old lines
        // behind. Each reason becomes a TextView; for example, number 2 with text "Blurry" reads
        // "2. Blurry".
        binding.reasonsContainer.removeAllViews()
        state.reasons.forEach { reason ->
            binding.reasonsContainer.addView(
                TextView(requireContext()).apply { text = "${reason.number}. ${reason.text}" },
            )
        }
        val button = state.button
        // A null button hides the whole bottom button, and the when's null branch leaves its
        // contents as they were.
        binding.bottomButton.setVisible(button != null)
        when (button) {
            is RejectionReasonsViewState.Button.Disabled -> {
                binding.bottomButtonTitle.text = button.title
                // Disabled has no subtitle or icon, so both are hidden; Enabled makes them visible
                // again.
                binding.bottomButtonSubtitle.setVisible(false)
                binding.bottomButtonIcon.setVisible(false)
            }
            is RejectionReasonsViewState.Button.Enabled -> {
                binding.bottomButtonTitle.text = button.title
                binding.bottomButtonSubtitle.text = button.subtitle
                binding.bottomButtonSubtitle.setVisible(true)
                binding.bottomButtonIcon.setImageResource(button.icon)
                binding.bottomButtonIcon.setVisible(true)
            }
            null -> Unit
        }
    }

    private fun handle(action: Action) {
        // Dismiss goes through the activity's back handling rather than removing this fragment
        // directly. The file picker answers through onFileSelected or onFilePickerError below.
        when (action) {
            is Action.Dismiss -> requireActivity().onBackPressed()
            is Action.ShowAlert -> showAlert(action.alert)
            // The camera is a screen of the flow: the photo comes back to the view model, which
            // leaves it.
            is Action.OpenCamera -> router.navigateTo(CameraScreen(action.requisite) { viewModel.onPhotoTaken(it) })
            is Action.OpenFileSelection ->
                FilePickerUtils.pickFile(this, action.requisite.supportedMimeTypes)
            is Action.ShowSnackbar -> SnackbarUtils.showSnackbar(this, action.message, action.style)
        }
    }

    /**
     * The picked file goes straight to the view model; this fragment keeps no reference to it.
     */
    override fun onFileSelected(file: File) {
        viewModel.onFileSelected(file)
    }

    override fun onFilePickerError(error: FilePickerError) {
        // A failed pick leaves the screen as it is; the courier may try again.
    }

    companion object {
        private const val ARG_REQUISITE_KEY = "requisite_key"

        /**
         * The requisite key is the only argument, and requisiteKey() reads it back.
         */
        fun newInstance(requisiteKey: String): RejectionReasonsFragment =
            RejectionReasonsFragment().apply {
                arguments = Bundle().apply { putString(ARG_REQUISITE_KEY, requisiteKey) }
            }
    }
}
