/*
 * Each method builds its command and queues it through viewCommands before anything else. Then,
 * when views are attached, it calls the same method on each view directly and lets the strategy
 * settle the command afterwards.
 */
package com.zenberel.delivery.ui.autoupdate.required;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Queues each view call as a Moxy command: the alert is replayed to a view that attaches later,
 * the warning and the close run once.
 */
public class UpdateRequiredViewState extends MvpViewState<UpdateRequiredView> implements UpdateRequiredView {
  @Override
  public void showAlert(String title, String updateButtonTitle) {
    ShowAlertCommand command = new ShowAlertCommand(title, updateButtonTitle);
    viewCommands.beforeApply(command);

    // With no view, the command stays queued, so a close issued before attach still finishes the
    // next activity that attaches.
    if (hasNotView()) {
      return;
    }

    for (UpdateRequiredView view : views) {
      view.showAlert(title, updateButtonTitle);
    }

    // afterApply comes after the views have run the call; this is where a one-execution command
    // drops out.
    viewCommands.afterApply(command);
  }

  @Override
  public void showWarning(String message) {
    ShowWarningCommand command = new ShowWarningCommand(message);
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }

    for (UpdateRequiredView view : views) {
      view.showWarning(message);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void close() {
    CloseCommand command = new CloseCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }

    for (UpdateRequiredView view : views) {
      view.close();
    }

    viewCommands.afterApply(command);
  }

  /**
   * AddToEndSingleStrategy keeps only the latest showAlert, so a recreated activity builds the
   * alert again from these fields.
   */
  public class ShowAlertCommand extends ViewCommand<UpdateRequiredView> {
    public final String title;
    public final String updateButtonTitle;

    ShowAlertCommand(String title, String updateButtonTitle) {
      super("showAlert", AddToEndSingleStrategy.class);
      this.title = title;
      this.updateButtonTitle = updateButtonTitle;
    }

    @Override
    public void apply(UpdateRequiredView view) {
      view.showAlert(title, updateButtonTitle);
    }
  }

  /**
   * Runs once: the warning toast is not repeated after recreation.
   */
  public class ShowWarningCommand extends ViewCommand<UpdateRequiredView> {
    public final String message;

    ShowWarningCommand(String message) {
      super("showWarning", OneExecutionStateStrategy.class);
      this.message = message;
    }

    @Override
    public void apply(UpdateRequiredView view) {
      view.showWarning(message);
    }
  }

  /**
   * Runs once: once applied, it leaves the queue and is not replayed.
   */
  public class CloseCommand extends ViewCommand<UpdateRequiredView> {
    CloseCommand() {
      super("close", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(UpdateRequiredView view) {
      view.close();
    }
  }
}
