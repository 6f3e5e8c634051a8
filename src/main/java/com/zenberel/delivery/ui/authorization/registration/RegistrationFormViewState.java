/*
 * Moxy view state that stands between the presenter and every attached RegistrationFormView. Each
 * interface method wraps its call in a command, lets the command queue apply that command's
 * strategy, forwards the call to each attached view, and then lets the queue finish the command.
 * When no view is attached, the method returns early and leaves the command queued, so it is
 * replayed once a view attaches. The nested command classes carry the arguments and a strategy
 * that decides what survives for replay.
 */
package com.zenberel.delivery.ui.authorization.registration;

import com.zenberel.delivery.model.registration.form.structure.RegistrationField;
import com.zenberel.delivery.model.registration.form.structure.RegistrationFormStep;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import ru.mibetec.base.ui.alerts.AlertMessage;

public class RegistrationFormViewState extends MvpViewState<RegistrationFormView> implements RegistrationFormView {
  @Override
  public void hideRegistrationProgress() {
    // Progress commands use AddToEndSingleStrategy, so only the latest command of each kind is
    // kept. After display then hide, the queue replays show then hide and the indicator ends
    // hidden. A second display drops the first and lands after hide, so the indicator ends shown.
    HideRegistrationProgressCommand command = new HideRegistrationProgressCommand();
    viewCommands.beforeApply(command);
    // With no view attached, the method returns before afterApply, so the command stays queued for
    // the next view that attaches.
    if (hasNotView()) {
      return;
    }
    for (RegistrationFormView view : views) {
      view.hideRegistrationProgress();
    }
    // afterApply lets one-execution commands drop out of the queue once delivered, while
    // add-to-end commands stay for replay.
    viewCommands.afterApply(command);
  }

  @Override
  public void displayRegistrationStep(RegistrationFormStep step, boolean animated) {
    DisplayRegistrationStepCommand command = new DisplayRegistrationStepCommand(step, animated);
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }
    for (RegistrationFormView view : views) {
      view.displayRegistrationStep(step, animated);
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void displayRegistrationProgress() {
    DisplayRegistrationProgressCommand command = new DisplayRegistrationProgressCommand();
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }
    for (RegistrationFormView view : views) {
      view.displayRegistrationProgress();
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void showAlert(AlertMessage alert) {
    // Alerts use OneExecutionStateStrategy: an alert is queued while no view is attached,
    // delivered once, then removed, so a view attached later does not show the same alert again.
    ShowAlertCommand command = new ShowAlertCommand(alert);
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }
    for (RegistrationFormView view : views) {
      view.showAlert(alert);
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void hideKeyboard() {
    HideKeyboardCommand command = new HideKeyboardCommand();
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }
    for (RegistrationFormView view : views) {
      view.hideKeyboard();
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void showValidationError(RegistrationField.ValidationError error) {
    ShowValidationErrorCommand command = new ShowValidationErrorCommand(error);
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }
    for (RegistrationFormView view : views) {
      view.showValidationError(error);
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void showError(String message) {
    ShowErrorCommand command = new ShowErrorCommand(message);
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }
    for (RegistrationFormView view : views) {
      view.showError(message);
    }
    viewCommands.afterApply(command);
  }

  public class DisplayRegistrationStepCommand extends ViewCommand<RegistrationFormView> {
    /**
     * The step and the animation flag are kept so that a replay redraws the latest step with the
     * same animation setting.
     */
    public final RegistrationFormStep step;
    public final boolean animated;

    DisplayRegistrationStepCommand(RegistrationFormStep step, boolean animated) {
      super("displayRegistrationStep", AddToEndSingleStrategy.class);
      this.step = step;
      this.animated = animated;
    }

    @Override
    public void apply(RegistrationFormView mvpView) {
      mvpView.displayRegistrationStep(step, animated);
    }
  }

  public class ShowAlertCommand extends ViewCommand<RegistrationFormView> {
    public final AlertMessage alert;

    ShowAlertCommand(AlertMessage alert) {
      // ShowAlert, ShowError and ShowValidationError all use the tag displayRegistrationError.
      // Under the one-execution strategy, each instance is still queued and removed on its own.
      super("displayRegistrationError", OneExecutionStateStrategy.class);
      this.alert = alert;
    }

    @Override
    public void apply(RegistrationFormView mvpView) {
      mvpView.showAlert(alert);
    }
  }

  public class ShowErrorCommand extends ViewCommand<RegistrationFormView> {
    public final String message;

    ShowErrorCommand(String message) {
      super("displayRegistrationError", OneExecutionStateStrategy.class);
      this.message = message;
    }

    @Override
    public void apply(RegistrationFormView mvpView) {
      mvpView.showError(message);
    }
  }

  public class ShowValidationErrorCommand extends ViewCommand<RegistrationFormView> {
    public final RegistrationField.ValidationError error;

    ShowValidationErrorCommand(RegistrationField.ValidationError error) {
      super("displayRegistrationError", OneExecutionStateStrategy.class);
      this.error = error;
    }

    @Override
    public void apply(RegistrationFormView mvpView) {
      mvpView.showValidationError(error);
    }
  }

  public class DisplayRegistrationProgressCommand extends ViewCommand<RegistrationFormView> {
    DisplayRegistrationProgressCommand() {
      super("displayRegistrationProgress", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(RegistrationFormView mvpView) {
      mvpView.displayRegistrationProgress();
    }
  }

  public class HideRegistrationProgressCommand extends ViewCommand<RegistrationFormView> {
    HideRegistrationProgressCommand() {
      super("hideRegistrationProgress", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(RegistrationFormView mvpView) {
      mvpView.hideRegistrationProgress();
    }
  }

  public class HideKeyboardCommand extends ViewCommand<RegistrationFormView> {
    HideKeyboardCommand() {
      // Keyboard hiding is one-shot, so a view attached later is not asked to hide it again.
      super("hideKeyboard", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(RegistrationFormView mvpView) {
      mvpView.hideKeyboard();
    }
  }
}
