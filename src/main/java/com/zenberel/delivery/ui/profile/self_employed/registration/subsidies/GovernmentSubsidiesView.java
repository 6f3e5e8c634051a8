/*
 * Screen contract for the government subsidies step, through which the presenter pushes the
 * subsidy list, warnings, validation and next-step errors, next-step progress state and the hiding
 * of registration steps.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.subsidies;

import java.util.List;

import ru.mibetec.base.ui.adapter.AdapterItem;

import moxy.MvpView;

public interface GovernmentSubsidiesView extends MvpView {

    void setSubsidies(List<AdapterItem> subsidies);

    void showSubsidiesDangerWarning(String text);

    void showMustSelectSubsidiesError(String text);

    void showError(Throwable t);

    void clearSubsidies();

    void hideNextStepProgress();

    void showNextStepProgress();

    void showNextStepError(String message);

    void hideRegistrationSteps();
}
