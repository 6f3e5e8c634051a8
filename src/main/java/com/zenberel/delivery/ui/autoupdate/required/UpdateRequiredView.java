/*
 * Moxy view contract: show an alert with an update button title, show a warning, or close.
 */
package com.zenberel.delivery.ui.autoupdate.required;

import moxy.MvpView;

public interface UpdateRequiredView extends MvpView {

  void showAlert(String title, String updateButtonTitle);

  void showWarning(String message);

  void close();

}
