/*
 * Moxy view state for the tax app permissions screen that records each view call as a command and
 * forwards it to attached views, so a view that attaches later can be brought up to date by
 * replay. Each method wraps the call in a command and passes it to viewCommands.beforeApply. It
 * returns if no view is attached, and otherwise calls every attached view and then afterApply.
 * Paired show and hide commands share a tag, so the queue holds only the latest state of each
 * button and of the progress indicator.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_permissions;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class TaxAppPermissionsViewState extends MvpViewState<TaxAppPermissionsView> implements TaxAppPermissionsView {
    @Override
    public void showExtendedWaitButton() {
        ShowExtendedWaitButtonCommand showExtendedWaitButtonCommand = new ShowExtendedWaitButtonCommand();
        // The command is queued before the attached-view check, so it survives to be replayed even
        // when no view is present.
        viewCommands.beforeApply(showExtendedWaitButtonCommand);

        // The early return skips afterApply, and the command remains queued for the next view to
        // attach.
        if (hasNotView()) {
            return;
        }

        for (TaxAppPermissionsView view : views) {
            view.showExtendedWaitButton();
        }

        viewCommands.afterApply(showExtendedWaitButtonCommand);
    }

    @Override
    public void hideNextStepButton() {
        // This command uses a different tag from the extended-wait commands, so hiding the
        // next-step button does not remove a queued showExtendedWaitButton, and both states are
        // replayed together on attach.
        HideNextStepButtonCommand hideNextStepButtonCommand = new HideNextStepButtonCommand();
        viewCommands.beforeApply(hideNextStepButtonCommand);

        if (hasNotView()) {
            return;
        }

        for (TaxAppPermissionsView view : views) {
            view.hideNextStepButton();
        }

        viewCommands.afterApply(hideNextStepButtonCommand);
    }

    @Override
    public void hideExtendedWaitButton() {
        HideExtendedWaitButtonCommand hideExtendedWaitButtonCommand = new HideExtendedWaitButtonCommand();
        viewCommands.beforeApply(hideExtendedWaitButtonCommand);

        if (hasNotView()) {
            return;
        }

        for (TaxAppPermissionsView view : views) {
            view.hideExtendedWaitButton();
        }

        viewCommands.afterApply(hideExtendedWaitButtonCommand);
    }

    @Override
    public void showNextStepButton() {
        ShowNextStepButtonCommand showNextStepButtonCommand = new ShowNextStepButtonCommand();
        viewCommands.beforeApply(showNextStepButtonCommand);

        if (hasNotView()) {
            return;
        }

        for (TaxAppPermissionsView view : views) {
            view.showNextStepButton();
        }

        viewCommands.afterApply(showNextStepButtonCommand);
    }

    @Override
    public void hideNextStepProgress() {
        HideNextStepProgressCommand hideNextStepProgressCommand = new HideNextStepProgressCommand();
        viewCommands.beforeApply(hideNextStepProgressCommand);

        if (hasNotView()) {
            return;
        }

        for (TaxAppPermissionsView view : views) {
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

        for (TaxAppPermissionsView view : views) {
            view.showNextStepProgress();
        }

        viewCommands.afterApply(showNextStepProgressCommand);
    }

    @Override
    public void showNextStepError(String message) {
        // The message is stored in the command, so a view that attaches later still receives the
        // same text.
        ShowNextStepErrorCommand showNextStepErrorCommand = new ShowNextStepErrorCommand(message);
        viewCommands.beforeApply(showNextStepErrorCommand);

        if (hasNotView()) {
            return;
        }

        for (TaxAppPermissionsView view : views) {
            view.showNextStepError(message);
        }

        // afterApply removes this one-execution command once every attached view has shown the
        // error, so the error is not shown again on reattach.
        viewCommands.afterApply(showNextStepErrorCommand);

    }

    /**
     * Tag "nextStepButton" is shared with HideNextStepButtonCommand, so calling hide and then show
     * leaves only this command queued, and a reattached view shows the button.
     */
    public class ShowNextStepButtonCommand extends ViewCommand<TaxAppPermissionsView> {

        ShowNextStepButtonCommand() {
            super("nextStepButton", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(TaxAppPermissionsView view) {
            view.showNextStepButton();
        }
    }

    public class HideNextStepButtonCommand extends ViewCommand<TaxAppPermissionsView> {

        HideNextStepButtonCommand() {
            super("nextStepButton", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(TaxAppPermissionsView view) {
            view.hideNextStepButton();
        }
    }

    /**
     * Show and hide progress share "nextStepProgress", so only the later of the two calls is
     * replayed.
     */
    public class ShowNextStepProgressCommand extends ViewCommand<TaxAppPermissionsView> {

        ShowNextStepProgressCommand() {
            super("nextStepProgress", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(TaxAppPermissionsView view) {
            view.showNextStepProgress();
        }
    }

    public class HideNextStepProgressCommand extends ViewCommand<TaxAppPermissionsView> {

        HideNextStepProgressCommand() {
            super("nextStepProgress", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(TaxAppPermissionsView view) {
            view.hideNextStepProgress();
        }
    }

    public class ShowNextStepErrorCommand extends ViewCommand<TaxAppPermissionsView> {
        public final String message;

        ShowNextStepErrorCommand(String message) {
            // This is a one-execution command: it is delivered once to an attached view, or once
            // to the next view to attach, and then dropped.
            super("displayNextStepError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(TaxAppPermissionsView view) {
            view.showNextStepError(message);
        }
    }

    /**
     * Paired with ShowExtendedWaitButtonCommand under "extendedWaitButton", so the latest of the
     * two replaces the other in the queue.
     */
    public class HideExtendedWaitButtonCommand extends ViewCommand<TaxAppPermissionsView> {

        HideExtendedWaitButtonCommand() {
            super("extendedWaitButton", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(TaxAppPermissionsView view) {
            view.hideExtendedWaitButton();
        }
    }

    public class ShowExtendedWaitButtonCommand extends ViewCommand<TaxAppPermissionsView> {

        ShowExtendedWaitButtonCommand() {
            super("extendedWaitButton", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(TaxAppPermissionsView view) {
            view.showExtendedWaitButton();
        }
    }
}
