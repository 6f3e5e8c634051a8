/*
 * Commands for the completion screen: bank details, the stop-being-self-employed confirmation and
 * error, progress, and the subsidies warning with or without a list.
 */
package com.zenberel.delivery.ui.profile.self_employed.complete;

import java.util.List;

import moxy.MvpView;

public interface SelfEmploymentCompleteView extends MvpView {
    void displayBankRequisites(String bankName, String accountNumber);

    void showStopBeingSelfEmployedConfirmation();

    void hideProgress();

    void showSubsidiesWarning(List<String> subsidies);

    void showStopBeingSelfEmployedError(String errorMessage);

    void stopProgress();

    void showSubsidiesWarningEmpty();
}
