/*
 * Records and forwards each call made on the documents screen so that Moxy can replay it to a view
 * attached later. Every method builds a command and lets viewCommands.beforeApply file it under
 * its strategy. It then calls the same method on each attached view and runs afterApply. With no
 * view attached it returns right after filing, so the command stays queued. The strategy and tag
 * given in each command's constructor decide what survives: paired show/hide calls share one tag,
 * so only the latest stays, while per-field calls pile up in call order.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.documents;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.AddToEndStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.mibetec.base.ui.views.SelectField;
import ru.mibetec.model.courier.local.models.Photo;

public class SelfEmployedDocumentsViewState extends MvpViewState<SelfEmployedDocumentsView> implements SelfEmployedDocumentsView {
  public class ShowExtendedWaitCommand extends ViewCommand<SelfEmployedDocumentsView> {
    ShowExtendedWaitCommand() {
      // Shares the tag extendedWait with HideExtendedWaitCommand, so AddToEndSingleTagStrategy
      // drops whichever of the two is already queued and keeps only the newest.
      super("extendedWait", AddToEndSingleTagStrategy.class);
    }

    @Override
    public void apply(SelfEmployedDocumentsView mvpView) {
      mvpView.showExtendedWait();
    }
  }

  @Override
  public void showExtendedWait() {
    final ShowExtendedWaitCommand command = new ShowExtendedWaitCommand();
    // beforeApply must run first: it puts the command in the queue even when no view is attached,
    // which is what lets a view attached later receive it.
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }
    // views holds every currently attached view; each one is called directly here, not through
    // command.apply.
    for (final SelfEmployedDocumentsView view : views) {
      view.showExtendedWait();
    }

    // afterApply runs only after every view has been called; the appending strategies here leave
    // the queue as it is, while the one-shot strategy used by takePhoto removes the entry at this
    // point.
    viewCommands.afterApply(command);
  }

  public class HideExtendedWaitCommand extends ViewCommand<SelfEmployedDocumentsView> {
    HideExtendedWaitCommand() {
      // For example, showExtendedWait then hideExtendedWait while detached leaves only this
      // command, so the reattached view gets one hide call and no show.
      super("extendedWait", AddToEndSingleTagStrategy.class);
    }

    @Override
    public void apply(SelfEmployedDocumentsView mvpView) {
      mvpView.hideExtendedWait();
    }
  }

  @Override
  public void hideExtendedWait() {
    final HideExtendedWaitCommand command = new HideExtendedWaitCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }
    for (final SelfEmployedDocumentsView view : views) {
      view.hideExtendedWait();
    }

    viewCommands.afterApply(command);
  }

  public class TakePhotoCommand extends ViewCommand<SelfEmployedDocumentsView> {
    public final Photo.Type type;

    /**
     * Carries the interface's allowImportPhoto argument under this name.
     */
    public final boolean enabled;

    TakePhotoCommand(Photo.Type type, boolean enabled) {
      // OneExecutionStateStrategy queues the command in beforeApply and removes it in afterApply,
      // so it reaches a view once, and a view attached again afterwards does not start the capture
      // a second time.
      super("takePhoto", OneExecutionStateStrategy.class);
      this.type = type;
      this.enabled = enabled;
    }

    @Override
    public void apply(SelfEmployedDocumentsView mvpView) {
      mvpView.takePhoto(type, enabled);
    }
  }

  @Override
  public void takePhoto(Photo.Type type, boolean enabled) {
    final TakePhotoCommand command = new TakePhotoCommand(type, enabled);
    viewCommands.beforeApply(command);

    // When no view is attached, afterApply is skipped, so the photo request stays queued and is
    // delivered once to the next view that attaches.
    if (hasNotView()) {
      return;
    }
    for (final SelfEmployedDocumentsView view : views) {
      view.takePhoto(type, enabled);
    }

    viewCommands.afterApply(command);
  }

  public class DisplayTextFieldValueCommand extends ViewCommand<SelfEmployedDocumentsView> {
    public final SelfEmployedDocumentsField field;

    public final String value;

    DisplayTextFieldValueCommand(SelfEmployedDocumentsField field, String value) {
      // AddToEndStrategy keeps every call, so three calls for the same field are all replayed, in
      // order, ending with the last value; the queue gains one entry per call.
      super("displayTextFieldValue", AddToEndStrategy.class);
      this.field = field;
      this.value = value;
    }

    @Override
    public void apply(SelfEmployedDocumentsView mvpView) {
      mvpView.displayTextFieldValue(field, value);
    }
  }

  @Override
  public void displayTextFieldValue(SelfEmployedDocumentsField field, String value) {
    final DisplayTextFieldValueCommand command = new DisplayTextFieldValueCommand(field, value);
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }
    for (final SelfEmployedDocumentsView view : views) {
      view.displayTextFieldValue(field, value);
    }

    viewCommands.afterApply(command);
  }

  public class DisplayPhotoFieldStatusCommand extends ViewCommand<SelfEmployedDocumentsView> {
    public final SelfEmployedDocumentsField field;

    public final SelectField.Status status;

    DisplayPhotoFieldStatusCommand(SelfEmployedDocumentsField field, SelectField.Status status) {
      // Also appended: statuses for different fields never displace each other, and older statuses
      // for one field are replayed before the newer one.
      super("displayPhotoFieldStatus", AddToEndStrategy.class);
      this.field = field;
      this.status = status;
    }

    @Override
    public void apply(SelfEmployedDocumentsView mvpView) {
      mvpView.displayPhotoFieldStatus(field, status);
    }
  }

  @Override
  public void displayPhotoFieldStatus(SelfEmployedDocumentsField field,
      SelectField.Status status) {
    final DisplayPhotoFieldStatusCommand command = new DisplayPhotoFieldStatusCommand(field, status);
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }
    for (final SelfEmployedDocumentsView view : views) {
      view.displayPhotoFieldStatus(field, status);
    }

    viewCommands.afterApply(command);
  }

  public class HideNextStepProgressCommand extends ViewCommand<SelfEmployedDocumentsView> {
    HideNextStepProgressCommand() {
      // Pairs with ShowNextStepProgressCommand under the tag nextStepProgress, so only the latest
      // of the two is kept for replay.
      super("nextStepProgress", AddToEndSingleTagStrategy.class);
    }

    @Override
    public void apply(SelfEmployedDocumentsView mvpView) {
      mvpView.hideNextStepProgress();
    }
  }

  @Override
  public void hideNextStepProgress() {
    final HideNextStepProgressCommand command = new HideNextStepProgressCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }
    for (final SelfEmployedDocumentsView view : views) {
      view.hideNextStepProgress();
    }

    viewCommands.afterApply(command);
  }

  public class ShowNextStepProgressCommand extends ViewCommand<SelfEmployedDocumentsView> {
    ShowNextStepProgressCommand() {
      super("nextStepProgress", AddToEndSingleTagStrategy.class);
    }

    @Override
    public void apply(SelfEmployedDocumentsView mvpView) {
      mvpView.showNextStepProgress();
    }
  }

  @Override
  public void showNextStepProgress() {
    final ShowNextStepProgressCommand command = new ShowNextStepProgressCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }
    for (final SelfEmployedDocumentsView view : views) {
      view.showNextStepProgress();
    }

    viewCommands.afterApply(command);
  }

  public class HideInnConflictCommand extends ViewCommand<SelfEmployedDocumentsView> {
    HideInnConflictCommand() {
      // Under the innConflict tag, showInnConflict and hideInnConflict replace each other, so a
      // reattached view gets only the last state.
      super("innConflict", AddToEndSingleTagStrategy.class);
    }

    @Override
    public void apply(SelfEmployedDocumentsView mvpView) {
      mvpView.hideInnConflict();
    }
  }

  @Override
  public void hideInnConflict() {
    final HideInnConflictCommand command = new HideInnConflictCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }
    for (final SelfEmployedDocumentsView view : views) {
      view.hideInnConflict();
    }

    viewCommands.afterApply(command);
  }

  public class ShowInnConflictCommand extends ViewCommand<SelfEmployedDocumentsView> {
    ShowInnConflictCommand() {
      super("innConflict", AddToEndSingleTagStrategy.class);
    }

    @Override
    public void apply(SelfEmployedDocumentsView mvpView) {
      mvpView.showInnConflict();
    }
  }

  @Override
  public void showInnConflict() {
    final ShowInnConflictCommand command = new ShowInnConflictCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }
    for (final SelfEmployedDocumentsView view : views) {
      view.showInnConflict();
    }

    viewCommands.afterApply(command);
  }

  public class DisplayNextStepErrorCommand extends ViewCommand<SelfEmployedDocumentsView> {
    public final String message;

    DisplayNextStepErrorCommand(String message) {
      // AddToEndSingleStrategy removes any earlier DisplayNextStepErrorCommand of the same class,
      // so only the newest message is replayed; errors A then B leave just B.
      super("displayNextStepError", AddToEndSingleStrategy.class);
      this.message = message;
    }

    @Override
    public void apply(SelfEmployedDocumentsView mvpView) {
      mvpView.displayNextStepError(message);
    }
  }

  @Override
  public void displayNextStepError(String message) {
    final DisplayNextStepErrorCommand command = new DisplayNextStepErrorCommand(message);
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }
    for (final SelfEmployedDocumentsView view : views) {
      view.displayNextStepError(message);
    }

    viewCommands.afterApply(command);
  }

  public class DisableNextStepButtonCommand extends ViewCommand<SelfEmployedDocumentsView> {
    DisableNextStepButtonCommand() {
      // disableNextStepButton and enableNextStepButton share the tag nextStepButton, so the
      // button's last state is the only one replayed.
      super("nextStepButton", AddToEndSingleTagStrategy.class);
    }

    @Override
    public void apply(SelfEmployedDocumentsView mvpView) {
      mvpView.disableNextStepButton();
    }
  }

  @Override
  public void disableNextStepButton() {
    final DisableNextStepButtonCommand command = new DisableNextStepButtonCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }
    for (final SelfEmployedDocumentsView view : views) {
      view.disableNextStepButton();
    }

    viewCommands.afterApply(command);
  }

  public class EnableNextStepButtonCommand extends ViewCommand<SelfEmployedDocumentsView> {
    EnableNextStepButtonCommand() {
      super("nextStepButton", AddToEndSingleTagStrategy.class);
    }

    @Override
    public void apply(SelfEmployedDocumentsView mvpView) {
      mvpView.enableNextStepButton();
    }
  }

  @Override
  public void enableNextStepButton() {
    final EnableNextStepButtonCommand command = new EnableNextStepButtonCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }
    for (final SelfEmployedDocumentsView view : views) {
      view.enableNextStepButton();
    }

    viewCommands.afterApply(command);
  }

  public class DisplayTextFieldErrorCommand extends ViewCommand<SelfEmployedDocumentsView> {
    public final SelfEmployedDocumentsField field;

    public final String error;

    DisplayTextFieldErrorCommand(SelfEmployedDocumentsField field, String error) {
      // Errors are appended, one entry per call, and replayed in call order, so a reattached view
      // gets every error it was given for each field, oldest first.
      super("displayTextFieldError", AddToEndStrategy.class);
      this.field = field;
      this.error = error;
    }

    @Override
    public void apply(SelfEmployedDocumentsView mvpView) {
      mvpView.displayTextFieldError(field, error);
    }
  }

  @Override
  public void displayTextFieldError(SelfEmployedDocumentsField field, String error) {
    final DisplayTextFieldErrorCommand command = new DisplayTextFieldErrorCommand(field, error);
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }
    for (final SelfEmployedDocumentsView view : views) {
      view.displayTextFieldError(field, error);
    }

    viewCommands.afterApply(command);
  }

  public class DisplayPhotoFieldErrorCommand extends ViewCommand<SelfEmployedDocumentsView> {
    public final SelfEmployedDocumentsField field;

    public final String error;

    DisplayPhotoFieldErrorCommand(SelfEmployedDocumentsField field, String error) {
      // Follows the same appending rule as the text-field errors, but is replayed through
      // displayPhotoFieldError.
      super("displayPhotoFieldError", AddToEndStrategy.class);
      this.field = field;
      this.error = error;
    }

    @Override
    public void apply(SelfEmployedDocumentsView mvpView) {
      mvpView.displayPhotoFieldError(field, error);
    }
  }

  @Override
  public void displayPhotoFieldError(SelfEmployedDocumentsField field, String error) {
    final DisplayPhotoFieldErrorCommand command = new DisplayPhotoFieldErrorCommand(field, error);
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }
    for (final SelfEmployedDocumentsView view : views) {
      view.displayPhotoFieldError(field, error);
    }

    viewCommands.afterApply(command);
  }

  public class SetFieldEnabledCommand extends ViewCommand<SelfEmployedDocumentsView> {
    public final SelfEmployedDocumentsField field;

    public final boolean enabled;

    SetFieldEnabledCommand(SelfEmployedDocumentsField field, boolean enabled) {
      // Every call is kept; for example, false then true for one field replays as two calls ending
      // with true.
      super("setFieldEnabled", AddToEndStrategy.class);
      this.field = field;
      this.enabled = enabled;
    }

    @Override
    public void apply(SelfEmployedDocumentsView mvpView) {
      mvpView.setFieldEnabled(field, enabled);
    }
  }

  @Override
  public void setFieldEnabled(SelfEmployedDocumentsField field, boolean enabled) {
    final SetFieldEnabledCommand command = new SetFieldEnabledCommand(field, enabled);
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }
    for (final SelfEmployedDocumentsView view : views) {
      view.setFieldEnabled(field, enabled);
    }

    viewCommands.afterApply(command);
  }

  public class HighlightMissingFieldsCommand extends ViewCommand<SelfEmployedDocumentsView> {
    HighlightMissingFieldsCommand() {
      // Shares the missingFields tag with ShowMissingFieldsCommand, so highlightMissingFields and
      // showMissingFields displace each other and only the most recent of the two is replayed.
      super("missingFields", AddToEndSingleTagStrategy.class);
    }

    @Override
    public void apply(SelfEmployedDocumentsView mvpView) {
      mvpView.highlightMissingFields();
    }
  }

  @Override
  public void highlightMissingFields() {
    final HighlightMissingFieldsCommand command = new HighlightMissingFieldsCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }
    for (final SelfEmployedDocumentsView view : views) {
      view.highlightMissingFields();
    }

    viewCommands.afterApply(command);
  }

  public class ShowMissingFieldsCommand extends ViewCommand<SelfEmployedDocumentsView> {
    /**
     * Holds the interface's showMissingMandatoryFields flag; secondaryFlag holds
     * showMissingNonMandatoryFields.
     */
    public final boolean primaryFlag;

    public final boolean secondaryFlag;

    ShowMissingFieldsCommand(boolean primaryFlag, boolean secondaryFlag) {
      super("missingFields", AddToEndSingleTagStrategy.class);
      this.primaryFlag = primaryFlag;
      this.secondaryFlag = secondaryFlag;
    }

    @Override
    public void apply(SelfEmployedDocumentsView mvpView) {
      mvpView.showMissingFields(primaryFlag, secondaryFlag);
    }
  }

  @Override
  public void showMissingFields(boolean primaryFlag, boolean secondaryFlag) {
    final ShowMissingFieldsCommand command = new ShowMissingFieldsCommand(primaryFlag, secondaryFlag);
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }
    for (final SelfEmployedDocumentsView view : views) {
      view.showMissingFields(primaryFlag, secondaryFlag);
    }

    viewCommands.afterApply(command);
  }
}
