package com.zenberel.delivery.ui.authorization.registration;

import com.zenberel.delivery.model.registration.form.structure.RegistrationField;
import com.zenberel.delivery.model.registration.form.structure.RegistrationFormStep;

import moxy.MvpView;
import ru.mibetec.base.ui.alerts.AlertMessage;

/**
 * Calls arrive through RegistrationFormViewState, which queues them while no view is attached.
 */
public interface RegistrationFormView extends MvpView {
  // Спрятать индикатор процесса регистрации
  void hideRegistrationProgress();

  // Показать данный шаг регистрации
  void displayRegistrationStep(RegistrationFormStep step, boolean animated);

  // Показать индикатор процесса регистрации
  void displayRegistrationProgress();

  // Показать данное сообщение
  void showAlert(AlertMessage error);

  // Спрятать клавиатуру
  void hideKeyboard();

  /**
   * Show a validation error for a form field.
   */
  void showValidationError(RegistrationField.ValidationError error);

  /**
   * Show an error given as plain text.
   */
  void showError(String message);
}
