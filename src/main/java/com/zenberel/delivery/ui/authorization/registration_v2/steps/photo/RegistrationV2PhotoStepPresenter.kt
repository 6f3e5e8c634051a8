/*
 * Runs one photo step of the V2 registration form. It holds the step's image field, fills it with
 * captured bitmaps and tells the shared coordinator when to move between steps. The view text is
 * set once on the first attach, but the tutorial button is checked again on every attach. A
 * single-image field needs one capture. A multi-image field, when started through refreshPhoto,
 * takes two captures in a row, tracked by awaitingPhoto. updateButtons keeps the action title and
 * the retake controls in step with whether the field is filled.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.photo

import abtesting.AbTestingProvider
import android.graphics.Bitmap
import com.zenberel.delivery.model.registration.RegistrationPhotoValue
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import com.zenberel.delivery.model.registration.form.structure.RegistrationFormStep
import com.zenberel.delivery.model.registration.form.structure.RegistrationImageField
import com.zenberel.delivery.model.registration.form.structure.RegistrationMultiImageField
import com.zenberel.delivery.model.registration.form.structure.RegistrationSingleImageField
import com.zenberel.delivery.ui.authorization.registration_v2.steps.RegistrationV2StepPresenter
import flow.FlowPresenterContract as Coordinator
import resources.ResourceIds
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.RegistrationFormOpenedEvent
import tutorial.RegistrationTutorialProvider

class RegistrationV2PhotoStepPresenter(
    private val registrationForm: RegistrationForm,
    private val registrationStep: RegistrationFormStep,
    private val coordinator: Coordinator,
    private val registrationTutorialProvider: RegistrationTutorialProvider,
    private val abTestingProvider: AbTestingProvider,
    private val strings: StringResources,
) : BaseMoxyPresenter<RegistrationV2PhotoStepView>(), RegistrationV2StepPresenter {
    /**
     * The step must hold its image field as the first block. An empty block list, or a different
     * field type in that place, makes building the presenter fail.
     */
    private val photoField = registrationStep.blocks.first() as RegistrationImageField
    /**
     * refreshPhoto sets this for a multi-image field, so the next incoming photo is stored as the
     * first of two. It is cleared as soon as that first photo arrives.
     */
    private var awaitingPhoto: Boolean = false

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        viewState.setScreenTitle(strings.getString(registrationStep.stepId))
        // index is zero-based. For example, index 2 in a five-step form shows current_step 3 and
        // total_steps 5.
        viewState.setStepTitle(
            strings.formatString(
                ResourceIds.registrationStepCounter,
                "current_step" to "${registrationStep.index + 1}",
                "total_steps" to "${registrationForm.stepCount}",
            )
        )

        viewState.setSkipButtonTitle(strings.getString(ResourceIds.skip))

        // A resource id of 0 means the field has no description or explanation layout, so the view
        // keeps its default.
        if (photoField.descriptionResId != 0)
            viewState.setPhotoDescription(strings.getString(photoField.descriptionResId))
        viewState.setRetakeButtonTitle(strings.getString(ResourceIds.retakePhoto))
        viewState.setRetakeDescription(strings.getString(ResourceIds.retakePhotoDescription))

        if (photoField.explanationLayoutRes != 0)
            viewState.setExplanationLayout(photoField.explanationLayoutRes)

        if (photoField.isOptional) {
            viewState.showSkipButton()
        } else {
            viewState.hideSkipButton()
        }

        updateButtons()

        Analytics.track(RegistrationFormOpenedEvent(registrationStep.index))
    }

    /**
     * This runs on every attach, unlike onFirstViewAttach, so the tutorial button follows whatever
     * the provider says at that moment.
     */
    override fun onAttachView(view: RegistrationV2PhotoStepView) {
        super.onAttachView(view)
        if (registrationTutorialProvider.shouldShowTutorial(registrationStep.index)) {
            viewState.setVideoTutorialButtonVisible(true)
            viewState.setVideoTutorialButtonTitle(strings.getString(ResourceIds.videoTutorial))
        } else {
            viewState.setVideoTutorialButtonVisible(false)
        }
    }

    /**
     * These callbacks from RegistrationV2StepPresenter show progress on the action button while
     * the photo is empty and hide it once the photo is filled.
     */
    override fun onPhotoFilled() {
        viewState.hideActionButtonProgress()
    }

    override fun onPhotoEmpty() {
        viewState.showActionButtonProgress()
    }


    fun onPhotoSelected(photo: Bitmap) {
        if (photoField is RegistrationSingleImageField) {
            photoField.value = RegistrationPhotoValue(photo)

            // On the last step nothing advances automatically; the action button, now titled
            // finish, calls onNextStep.
            if (!registrationStep.isLast) coordinator.onNextStep(registrationStep.index)
        } else if (photoField is RegistrationMultiImageField) {
            // Multi-image example: Retake sets awaitingPhoto and captures photoType. The first
            // result goes to setFirstValue, clears the flag and starts a capture of nextPhotoType.
            // That second result lands in the else branch, which sets value and advances unless
            // this is the last step.
            if (awaitingPhoto) {
                awaitingPhoto = false

                photoField.setFirstValue(RegistrationPhotoValue(photo))

                viewState.takePhoto(photoField.nextPhotoType, abTestingProvider.isNewPhotoFlow())
            } else {
                photoField.value = RegistrationPhotoValue(photo)

                if (!registrationStep.isLast) coordinator.onNextStep(registrationStep.index)
            }
        }
        // Runs for every branch, including after onNextStep has already been requested.
        viewState.showPopUpMessage(strings.getString(ResourceIds.photoAdded))
        updateButtons()
    }

    /**
     * If a photo is present, the action button advances the flow, and on the last step this is the
     * finish action. Otherwise it starts a capture.
     */
    fun onPhotoButtonClicked() {
        if (photoField.isFilled) {
            coordinator.onNextStep(registrationStep.index)
        } else {
            refreshPhoto()
        }
    }

    fun onBackClicked() {
        coordinator.onPreviousStep(registrationStep.index)
    }

    fun onNextClicked() {
        coordinator.onNextStep(registrationStep.index)
    }

    /**
     * Marks this step's tutorial as shown before the coordinator opens its confirmation screen.
     */
    fun onSkipClicked() {
        registrationTutorialProvider.markTutorialShown(registrationStep.index)
        coordinator.openConfirmation()
    }

    fun onRetakeClicked() {
        refreshPhoto()
    }

    /**
     * Both field types start with photoType. isNewPhotoFlow is passed as allowGallery, so the A/B
     * provider decides whether the gallery is offered.
     */
    private fun refreshPhoto() {
        if (photoField is RegistrationSingleImageField) {
            viewState.takePhoto(photoField.photoType, abTestingProvider.isNewPhotoFlow())
        } else if (photoField is RegistrationMultiImageField) {
            awaitingPhoto = true

            viewState.takePhoto(photoField.photoType, abTestingProvider.isNewPhotoFlow())
        }
    }

    /**
     * Sets the action title and the retake controls from isFilled. Filled on the last step gives
     * finishRegistration, filled on any other step gives nextStep, and empty gives takePhoto with
     * the retake controls hidden.
     */
    private fun updateButtons() {
        if (photoField.isFilled) {
            viewState.showRetakeButton()
            if (registrationStep.isLast) {
                viewState.setActionButtonTitle(strings.getString(ResourceIds.finishRegistration))
            } else {
                viewState.setActionButtonTitle(strings.getString(ResourceIds.nextStep))
            }
        } else {
            viewState.hideRetakeButton()
            viewState.setActionButtonTitle(strings.getString(ResourceIds.takePhoto))
        }
    }
}
