/*
 * View contract for the tax app permissions step, with paired show and hide calls for the
 * next-step button, the extended-wait button and progress, plus a next-step error.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_permissions;

import moxy.MvpView;

public interface TaxAppPermissionsView extends MvpView {

    void showExtendedWaitButton();

    void hideNextStepButton();

    void hideExtendedWaitButton();

    void showNextStepButton();

    void hideNextStepProgress();

    void showNextStepProgress();

    void showNextStepError(String message);

}
