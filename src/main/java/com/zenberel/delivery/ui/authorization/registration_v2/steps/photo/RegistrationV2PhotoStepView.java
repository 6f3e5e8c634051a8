/*
 * Declares what a presenter can tell the registration photo step screen to do. It covers setting
 * titles and descriptions for the screen, the step and the buttons, showing or hiding the skip,
 * retake and video tutorial buttons, toggling progress on the action button, choosing an
 * explanation layout, showing a pop-up message, and requesting a photo of a given type.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.photo;

import moxy.MvpView;

import ru.mibetec.model.courier.local.models.Photo;

public interface RegistrationV2PhotoStepView extends MvpView {
    void hideRetakeButton();

    void setSkipButtonTitle(String title);

    void takePhoto(Photo.Type photoType, boolean enabled);

    void setRetakeDescription(String description);

    void setVideoTutorialButtonTitle(String title);

    void showSkipButton();

    void hideSkipButton();

    void setRetakeButtonTitle(String title);

    void showPopUpMessage(String message);

    void setVideoTutorialButtonVisible(boolean visible);

    void setScreenTitle(String title);

    void setExplanationLayout(int layout);

    void setActionButtonTitle(String title);

    void setStepTitle(String title);

    void hideActionButtonProgress();

    void showActionButtonProgress();

    void setPhotoDescription(String description);

    void showRetakeButton();
}
