/*
 * Shows one photo step of the registration flow and turns its button clicks into presenter calls.
 * The presenter comes from moxyPresenter through the injected provider and sends titles,
 * visibility changes and capture requests back through the view interface. Capture goes through
 * SelectImageUtils: takePhoto starts it, onActivityResult forwards successful results, and
 * imageListener loads the chosen file as a bitmap and passes it to presenter.onPhotoSelected.
 * newInstance puts the step index in the fragment arguments under ARG_STEP_ID.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.photo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenberel.delivery.ui.authorization.registration_v2.steps.RegistrationV2StepFragment
import com.zenberel.delivery.ui.camera.SelectImageUtils
import com.zenberel.utils.BitmapLoader
import databinding.RegistrationV2PhotoStepFragmentBinding
import java.io.File
import moxy.ktx.moxyPresenter
import resources.Layouts
import ru.mibetec.base.ui.base.BaseLinearLayout
import ru.mibetec.base.ui.snackbar.SnackbarPlus
import ru.mibetec.base.ui.snackbar.SnackbarUtils
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.toPx
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.model.courier.local.models.Photo

class RegistrationV2PhotoStepFragment : RegistrationV2StepFragment<RegistrationV2PhotoStepPresenter>(), RegistrationV2PhotoStepView {

    override val presenter: RegistrationV2PhotoStepPresenter by moxyPresenter { presenterProvider.get() }

    private val binding by viewBinding(RegistrationV2PhotoStepFragmentBinding::inflate)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): BaseLinearLayout {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clicks are wired by position, not by the handler names: stepAction goes to
        // onPhotoButtonClicked, the toolbar back button to onBackClicked, skipAction to
        // onNextClicked, retakeAction to onRetakeClicked and videoTutorialButton to onSkipClicked.
        binding.stepAction.setOnClickListener(::onPhotoClicked)
        binding.toolbar.backButton.setOnClickListener(::onHelpClicked)
        binding.skipAction.setOnClickListener(::onChangePhotoClicked)
        binding.retakeAction.setOnClickListener(::onRetakePhotoClicked)
        binding.videoTutorialButton.setOnClickListener(::onSkipClicked)
    }

    /**
     * Returning true consumes the system back press. The presenter decides where to go and asks
     * the coordinator for the previous step.
     */
    override fun onBackPressed(): Boolean {
        presenter.onBackClicked()
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results other than RESULT_OK are dropped here. The presenter is not told about them, so
        // the step keeps its current photo and buttons.
        if (resultCode == Activity.RESULT_OK) {
            SelectImageUtils.onFragmentResult(this, imageListener, false, requestCode, resultCode, data)
        }
    }

    override fun setScreenTitle(title: String) {
        binding.toolbar.title.text = title
    }

    override fun setStepTitle(title: String) {
        binding.toolbar.subtitle.text = title
    }

    override fun setPhotoDescription(description: String) {
        binding.stepDescription.text = description
    }

    override fun setActionButtonTitle(title: String) {
        binding.stepAction.text = title
    }

    override fun setRetakeButtonTitle(title: String) {
        binding.retakeAction.text = title
    }

    override fun setRetakeDescription(description: String) {
        binding.retakeDescription.text = description
    }

    override fun setExplanationLayout(layoutRes: Int) {
        // Вставляем вьюху с объяснением в контейнер
        binding.explanationContainer.removeAllViews()
        layoutInflater.inflate(layoutRes, binding.explanationContainer, true)

        // Для этого лейаута боковые отступы не нужны
        val padding =
            if (layoutRes == Layouts.fullWidthExplanation) 0
            else toPx(56)
        // Only the horizontal padding changes. Top and bottom are read back from the container, so
        // they keep their layout values. For example, any layout other than fullWidthExplanation
        // gets toPx(56) on both the left and the right.
        binding.explanationContainer.setPadding(
            padding, binding.explanationContainer.paddingTop,
            padding, binding.explanationContainer.paddingBottom
        )
    }

    override fun showRetakeButton() {
        binding.retakeAction.visibility = View.VISIBLE
        binding.retakeDescription.visibility = View.VISIBLE
    }

    override fun hideRetakeButton() {
        binding.retakeAction.visibility = View.GONE
        binding.retakeDescription.visibility = View.GONE
    }

    override fun setSkipButtonTitle(title: String) {
        binding.skipAction.text = title
    }

    override fun showSkipButton() {
        binding.skipAction.visibility = View.VISIBLE
    }

    override fun hideSkipButton() {
        binding.skipAction.visibility = View.GONE
    }

    override fun showActionButtonProgress() {
        // INVISIBLE, not GONE, keeps the button's space in the layout, so the surrounding views do
        // not move while the progress view is shown.
        binding.stepAction.visibility = View.INVISIBLE
        binding.progressView.visibility = View.VISIBLE
    }

    override fun hideActionButtonProgress() {
        binding.stepAction.visibility = View.VISIBLE
        binding.progressView.visibility = View.INVISIBLE
    }

    override fun showPopUpMessage(message: String) {
        // The snackbar is shown on the parent fragment. If there is no parent, the message is
        // simply not shown.
        parentFragment?.let {
            SnackbarUtils.show(it, message, SnackbarPlus.Style.SUCCESS)
        }
    }

    override fun takePhoto(photoType: Photo.Type, allowGallery: Boolean) {
        // This fragment is passed as the capture target, so the result comes back through
        // onActivityResult and then imageListener.
        SelectImageUtils.startPhotoCapture(this, photoType, allowGallery)
    }

    override fun setVideoTutorialButtonVisible(visible: Boolean) {
        binding.videoTutorialButton.setVisible(visible)
    }

    override fun setVideoTutorialButtonTitle(title: String) {
        binding.videoTutorialButton.text = title
    }

    private fun onPhotoClicked(view: View) {
        presenter.onPhotoButtonClicked()
    }

    private fun onHelpClicked(view: View) {
        presenter.onBackClicked()
    }

    private fun onChangePhotoClicked(view: View) {
        presenter.onNextClicked()
    }

    private fun onRetakePhotoClicked(view: View) {
        presenter.onRetakeClicked()
    }

    private fun onSkipClicked(view: View) {
        presenter.onSkipClicked()
    }

    /**
     * Only image results matter on this step, so video results are ignored. The image file is
     * loaded into a bitmap, and the presenter stores it in the step's photo field.
     */
    private val imageListener = object : SelectImageUtils.ResultCallback {
        override fun onVideoResult(video: File, intent: Intent?) {}

        override fun onImageResult(image: File, intent: Intent?) {
            val bitmap = BitmapLoader.load(image)
            presenter.onPhotoSelected(bitmap!!)
        }
    }

    companion object {
        /**
         * Use this instead of the constructor. The step index lives in the arguments Bundle, which
         * Android restores when it recreates the fragment.
         */
        fun newInstance(stepIndex: Int): RegistrationV2PhotoStepFragment {
            val fragment = RegistrationV2PhotoStepFragment()
            val args = Bundle()
            args.putInt(ARG_STEP_ID, stepIndex)
            fragment.arguments = args
            return fragment
        }
    }
}
