/*
 * Moxy view state that sits between the subsidies presenter and any attached
 * GovernmentSubsidiesView, recording each call as a command so it can be replayed to a view that
 * attaches later. Every interface method follows the same sequence: wrap the arguments in a
 * command, register it with viewCommands.beforeApply, and stop there if no view is attached.
 * Otherwise it forwards the call to each attached view and then calls afterApply. Each command's
 * tag and strategy decide which earlier commands are dropped from the queue and whether the
 * command is kept for replay.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.subsidies;

import java.util.List;

import ru.mibetec.base.ui.adapter.AdapterItem;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class GovernmentSubsidiesViewState extends MvpViewState<GovernmentSubsidiesView> implements GovernmentSubsidiesView {


    @Override
    public void setSubsidies(List<AdapterItem> subsidies) {
        SetSubsidiesCommand setSubsidiesCommand = new SetSubsidiesCommand(subsidies);
        // beforeApply runs before the view check, so the command is queued under its strategy even
        // when no view is attached, and a view attached later receives it on replay.
        viewCommands.beforeApply(setSubsidiesCommand);

        // With no attached view the method returns early and afterApply is skipped, which leaves
        // the command queued for the next attach.
        if (hasNotView()) {
            return;
        }

        // views may hold more than one attached view, and each one receives the same list
        // reference.
        for (GovernmentSubsidiesView view : views) {
            view.setSubsidies(subsidies);
        }

        // afterApply lets the strategy drop the command once it has been delivered. The tag
        // strategies used here keep it for replay, and the one-execution strategies remove it.
        viewCommands.afterApply(setSubsidiesCommand);
    }

    @Override
    public void showSubsidiesDangerWarning(String text) {
        ShowSubsidiesDangerWarningCommand showSubsidiesDangerWarningCommand = new ShowSubsidiesDangerWarningCommand(text);
        viewCommands.beforeApply(showSubsidiesDangerWarningCommand);

        if (hasNotView()) {
            return;
        }

        for (GovernmentSubsidiesView view : views) {
            view.showSubsidiesDangerWarning(text);
        }

        viewCommands.afterApply(showSubsidiesDangerWarningCommand);
    }

    @Override
    public void showMustSelectSubsidiesError(String text) {
        ShowMustSelectSubsidiesErrorCommand showMustSelectSubsidiesErrorCommand = new ShowMustSelectSubsidiesErrorCommand(text);
        viewCommands.beforeApply(showMustSelectSubsidiesErrorCommand);

        if (hasNotView()) {
            return;
        }

        for (GovernmentSubsidiesView view : views) {
            view.showMustSelectSubsidiesError(text);
        }

        viewCommands.afterApply(showMustSelectSubsidiesErrorCommand);
    }

    @Override
    public void showError(Throwable t) {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(t);
        viewCommands.beforeApply(showErrorCommand);

        if (hasNotView()) {
            return;
        }

        for (GovernmentSubsidiesView view : views) {
            view.showError(t);
        }

        viewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void clearSubsidies() {
        ClearSubsidiesCommand clearSubsidiesCommand = new ClearSubsidiesCommand();
        viewCommands.beforeApply(clearSubsidiesCommand);

        if (hasNotView()) {
            return;
        }

        for (GovernmentSubsidiesView view : views) {
            view.clearSubsidies();
        }

        viewCommands.afterApply(clearSubsidiesCommand);
    }

    @Override
    public void hideNextStepProgress() {
        HideNextStepProgressCommand hideNextStepProgressCommand = new HideNextStepProgressCommand();
        viewCommands.beforeApply(hideNextStepProgressCommand);

        if (hasNotView()) {
            return;
        }

        for (GovernmentSubsidiesView view : views) {
            view.hideNextStepProgress();
        }

        viewCommands.afterApply(hideNextStepProgressCommand);
    }

    @Override
    public void showNextStepProgress() {
        ShowNextStepProgressCommand showNextStepProgressCommand = new ShowNextStepProgressCommand();
        viewCommands.beforeApply(showNextStepProgressCommand);

        if (hasNotView()) {
            return;
        }

        for (GovernmentSubsidiesView view : views) {
            view.showNextStepProgress();
        }

        viewCommands.afterApply(showNextStepProgressCommand);
    }

    @Override
    public void showNextStepError(String message) {
        ShowNextStepErrorCommand showNextStepErrorCommand = new ShowNextStepErrorCommand(message);
        viewCommands.beforeApply(showNextStepErrorCommand);

        if (hasNotView()) {
            return;
        }

        for (GovernmentSubsidiesView view : views) {
            view.showNextStepError(message);
        }

        viewCommands.afterApply(showNextStepErrorCommand);
    }

    @Override
    public void hideRegistrationSteps() {
        HideRegistrationStepsCommand command = new HideRegistrationStepsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (GovernmentSubsidiesView view : views) {
            view.hideRegistrationSteps();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Tag "subsidies" is shared with ShowErrorCommand and ClearSubsidiesCommand under
     * AddToEndSingleTagStrategy, so only the latest of the three stays queued. For example, after
     * setSubsidies(list) and then showError(e), a reattached view replays only showError and never
     * receives the list.
     */
    public class SetSubsidiesCommand extends ViewCommand<GovernmentSubsidiesView> {
        public final List<AdapterItem> subsidies;

        SetSubsidiesCommand(List<AdapterItem> subsidies) {
                super("subsidies", AddToEndSingleTagStrategy.class);
                this.subsidies = subsidies;
        }

        @Override
        public void apply(GovernmentSubsidiesView view) {
            view.setSubsidies(subsidies);
        }
    }

    public class ShowSubsidiesDangerWarningCommand extends ViewCommand<GovernmentSubsidiesView> {
        public final String message;

        ShowSubsidiesDangerWarningCommand(String message) {
            // One-execution commands are delivered once and then removed, so a warning that has
            // already been shown is not repeated when the view is recreated. If no view was
            // attached, the command stays queued until one attaches.
            super("displaySubsidiesDangerWarning", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(GovernmentSubsidiesView view) {
            view.showSubsidiesDangerWarning(message);
        }
    }

    public class ShowMustSelectSubsidiesErrorCommand extends ViewCommand<GovernmentSubsidiesView> {
        public final String message;

        ShowMustSelectSubsidiesErrorCommand(String message) {
            // Handled the same way as the danger warning, as a one-execution command, but under
            // its own tag.
            super("displayMustSelectSubsidiesError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(GovernmentSubsidiesView view) {
            view.showMustSelectSubsidiesError(message);
        }
    }

    public class ShowErrorCommand extends ViewCommand<GovernmentSubsidiesView> {
        public final Throwable error;

        ShowErrorCommand(Throwable error) {
            // This command shares the "subsidies" tag, so queuing an error removes any queued list
            // or clear command, and a later setSubsidies removes the error in turn.
            super("subsidies", AddToEndSingleTagStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(GovernmentSubsidiesView view) {
            view.showError(error);
        }
    }

    public class ClearSubsidiesCommand extends ViewCommand<GovernmentSubsidiesView> {

        ClearSubsidiesCommand() {
            // Also tagged "subsidies", so clearing replaces a queued list and a reattached view
            // replays only the clear rather than the stale items.
            super("subsidies", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(GovernmentSubsidiesView view) {
            view.clearSubsidies();
        }
    }

    public class HideNextStepProgressCommand extends ViewCommand<GovernmentSubsidiesView> {

        HideNextStepProgressCommand() {
            // Show and hide progress share the "nextStepProgress" tag, so only the more recent of
            // the two is replayed. After show and then hide, a reattached view gets only hide.
            super("nextStepProgress", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(GovernmentSubsidiesView view) {
            view.hideNextStepProgress();
        }
    }

    public class ShowNextStepProgressCommand extends ViewCommand<GovernmentSubsidiesView> {

        ShowNextStepProgressCommand() {
            super("nextStepProgress", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(GovernmentSubsidiesView view) {
            view.showNextStepProgress();
        }
    }

    public class ShowNextStepErrorCommand extends ViewCommand<GovernmentSubsidiesView> {
        public final String message;

        ShowNextStepErrorCommand(String message) {
            // The next-step error is one-execution, so it is shown once and not replayed after it
            // has been delivered.
            super("displayNextStepError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(GovernmentSubsidiesView view) {
            view.showNextStepError(message);
        }
    }

    public class HideRegistrationStepsCommand extends ViewCommand<GovernmentSubsidiesView> {

        HideRegistrationStepsCommand() {
            // AddToEndSingleStrategy keeps only the latest command of this class, so repeated
            // calls are replayed once.
            super("hideRegistrationSteps", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(GovernmentSubsidiesView view) {
            view.hideRegistrationSteps();
        }
    }
}
