package com.zenberel.delivery.ui.authorization.registration;

import moxy.MvpView;

/**
 * Calls arrive through RegistrationStepViewState, which queues them while no view is attached.
 */
public interface RegistrationStepView extends MvpView {
  // Скрыть кнопку действия
  void hideActionButton();

  // Открыть экран с правилами
  void openRulesScreen(String rules);

  // Установить текст к кнопке
  void setActionButtonTitle(String title);

  // Обработать нажатие на кнопку "Далее"
  void onNextStepClicked();

  // Показать кнопку действия
  void showActionButton();
}
