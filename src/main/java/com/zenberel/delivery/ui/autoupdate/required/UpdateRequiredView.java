package com.zenberel.delivery.ui.autoupdate.required;

/**
 * Screen that tells the user an update is required and can close itself.
 */
public interface UpdateRequiredView {

  void showAlert(String title, String updateButtonTitle);

  void showWarning(String message);

  void close();

}
