/*
 * Defines the Moxy view calls for registration; RegistrationV2FlowViewState implements each,
 * queueing progress calls for replay and delivering keyboard, error and alert calls once.
 */
package com.zenberel.delivery.ui.authorization.registration_v2;

import moxy.MvpView;

import ru.mibetec.base.ui.alerts.AlertMessage;

/**
 * Registration View
 */
public interface RegistrationV2View extends MvpView {

    void hideRegistrationProgress();

    void showInitialLoadingProgress();

    void displayRegistrationError(String title, String description);

    void displayRegistrationAlert(AlertMessage alertMessage);

    void showRegistrationProgress();

    void hideKeyboard();

    void hideInitialLoadingProgress();
}
