/*
 * Moxy view state for RegistrationStepView. Each method records a command, forwards the call to
 * every attached view, and leaves the command queued for replay if no view is attached. Button
 * visibility and title use AddToEndSingleStrategy, so a new view gets only the latest state of
 * each. Opening the rules and the next-step click use OneExecutionStateStrategy, so each runs once
 * and is then dropped.
 */
package com.zenberel.delivery.ui.authorization.registration;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class RegistrationStepViewState extends MvpViewState<RegistrationStepView> implements RegistrationStepView {
  @Override
  public void hideActionButton() {
    // Show and hide are separate command kinds, so both may sit in the queue and replay follows
    // their order. For example, hide then show leaves the button shown.
    HideActionButtonCommand command = new HideActionButtonCommand();
    viewCommands.beforeApply(command);
    // Returning early skips afterApply, keeping the command for the next attached view.
    if (hasNotView()) {
      return;
    }
    for (RegistrationStepView view : views) {
      view.hideActionButton();
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void openRulesScreen(String rules) {
    // The rules text is delivered once, so a view attached afterwards does not reopen the rules
    // screen.
    OpenRulesScreenCommand command = new OpenRulesScreenCommand(rules);
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }
    for (RegistrationStepView view : views) {
      view.openRulesScreen(rules);
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void setActionButtonTitle(String title) {
    // Only the latest title is kept: setting "Next" then "Done" before a view attaches replays
    // just "Done".
    SetActionButtonTitleCommand command = new SetActionButtonTitleCommand(title);
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }
    for (RegistrationStepView view : views) {
      view.setActionButtonTitle(title);
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void onNextStepClicked() {
    // The click is one-shot: it is delivered once to the attached views, or to the first view that
    // attaches, and then dropped.
    OnNextStepClickedCommand command = new OnNextStepClickedCommand();
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }
    for (RegistrationStepView view : views) {
      view.onNextStepClicked();
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void showActionButton() {
    ShowActionButtonCommand command = new ShowActionButtonCommand();
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }
    for (RegistrationStepView view : views) {
      view.showActionButton();
    }
    viewCommands.afterApply(command);
  }

  public class ShowActionButtonCommand extends ViewCommand<RegistrationStepView> {
    ShowActionButtonCommand() {
      super("showActionButton", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(RegistrationStepView mvpView) {
      mvpView.showActionButton();
    }
  }

  public class HideActionButtonCommand extends ViewCommand<RegistrationStepView> {
    HideActionButtonCommand() {
      super("hideActionButton", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(RegistrationStepView mvpView) {
      mvpView.hideActionButton();
    }
  }

  public class OnNextStepClickedCommand extends ViewCommand<RegistrationStepView> {
    OnNextStepClickedCommand() {
      super("onNextStepClicked", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(RegistrationStepView mvpView) {
      mvpView.onNextStepClicked();
    }
  }

  public class SetActionButtonTitleCommand extends ViewCommand<RegistrationStepView> {
    public final String title;

    SetActionButtonTitleCommand(String title) {
      super("setActionButtonTitle", AddToEndSingleStrategy.class);
      this.title = title;
    }

    @Override
    public void apply(RegistrationStepView mvpView) {
      mvpView.setActionButtonTitle(title);
    }
  }

  public class OpenRulesScreenCommand extends ViewCommand<RegistrationStepView> {
    public final String rules;

    OpenRulesScreenCommand(String rules) {
      // The rules text is kept on the command so that a deferred delivery still has it.
      super("openRulesScreen", OneExecutionStateStrategy.class);
      this.rules = rules;
    }

    @Override
    public void apply(RegistrationStepView mvpView) {
      mvpView.openRulesScreen(rules);
    }
  }
}
