/*
 * Moxy view state for the completion screen. Each view method wraps its arguments in a command
 * object and lets the command queue apply that command's strategy. It then forwards the call to
 * every attached view, so a view that attaches later is brought up to date by replaying the queue.
 * Through their tags and strategies, the command classes decide which calls stay in the queue and
 * which run only once. The two progress commands share one tag, and the two subsidies commands
 * share another, so each replaces its partner.
 */
package com.zenberel.delivery.ui.profile.self_employed.complete;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class SelfEmploymentCompleteViewState extends MvpViewState implements SelfEmploymentCompleteView {
    @Override
    public void displayBankRequisites(String bankName, String accountNumber) {
        SelfEmploymentCompleteViewState.DisplayBankRequisitesCommand command = new SelfEmploymentCompleteViewState.DisplayBankRequisitesCommand(bankName, accountNumber);
        // beforeApply lets the strategy edit the queue before any view gets the call. It runs even
        // with no view attached, so the command is queued for replay when a view attaches.
        viewCommands.beforeApply(command);
        // With no view attached, the method stops here and afterApply is skipped, leaving the
        // queued command to be replayed on the next attach.
        if (hasNotView()) return;

        Set currentViews = views;
        Iterator iterator = currentViews.iterator();
        // The loop ends only when every attached view has received the call; afterApply runs once,
        // after the last view.
        while(true) {
            if (!iterator.hasNext()) {
                viewCommands.afterApply(command);
                break;
            }
            SelfEmploymentCompleteView view = (SelfEmploymentCompleteView)iterator.next();
            view.displayBankRequisites(bankName, accountNumber);
        }
    }

    @Override
    public void showStopBeingSelfEmployedConfirmation() {
        // Uses OneExecutionStateStrategy, so after afterApply the confirmation is dropped and is
        // not shown again when the view reattaches.
        SelfEmploymentCompleteViewState.ShowStopConfirmationCommand command = new SelfEmploymentCompleteViewState.ShowStopConfirmationCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        Set currentViews = views;
        Iterator iterator = currentViews.iterator();
        while(true) {
            if (!iterator.hasNext()) {
                viewCommands.afterApply(command);
                break;
            }
            SelfEmploymentCompleteView view = (SelfEmploymentCompleteView)iterator.next();
            view.showStopBeingSelfEmployedConfirmation();
        }
    }

    @Override
    public void hideProgress() {
        // HideProgressCommand is tagged "stopProgress", so calling this replaces any queued
        // StopProgressCommand, and the reverse.
        SelfEmploymentCompleteViewState.HideProgressCommand command = new SelfEmploymentCompleteViewState.HideProgressCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        Set currentViews = views;
        Iterator iterator = currentViews.iterator();
        while(true) {
            if (!iterator.hasNext()) {
                viewCommands.afterApply(command);
                break;
            }
            SelfEmploymentCompleteView view = (SelfEmploymentCompleteView)iterator.next();
            view.hideProgress();
        }
    }

    @Override
    public void showSubsidiesWarning(List subsidies) {
        // This replaces a queued empty-warning command because both use the tag
        // "subsidiesWarning". The list is stored by reference in the command.
        SelfEmploymentCompleteViewState.SubsidiesWarningCommand command = new SelfEmploymentCompleteViewState.SubsidiesWarningCommand(subsidies);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        Set currentViews = views;
        Iterator iterator = currentViews.iterator();
        while(true) {
            if (!iterator.hasNext()) {
                viewCommands.afterApply(command);
                break;
            }
            SelfEmploymentCompleteView view = (SelfEmploymentCompleteView)iterator.next();
            view.showSubsidiesWarning(subsidies);
        }
    }

    @Override
    public void showStopBeingSelfEmployedError(String errorMessage) {
        // Like the confirmation, the error is one-shot: a view attached at the time sees it once;
        // otherwise the first view to attach does.
        SelfEmploymentCompleteViewState.ShowStopErrorCommand command = new SelfEmploymentCompleteViewState.ShowStopErrorCommand(errorMessage);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        Set currentViews = views;
        Iterator iterator = currentViews.iterator();
        while(true) {
            if (!iterator.hasNext()) {
                viewCommands.afterApply(command);
                break;
            }
            SelfEmploymentCompleteView view = (SelfEmploymentCompleteView)iterator.next();
            view.showStopBeingSelfEmployedError(errorMessage);
        }
    }

    @Override
    public void stopProgress() {
        // Example: calling hideProgress() and then stopProgress() leaves only StopProgressCommand
        // queued, so a view attaching afterwards gets stopProgress alone.
        SelfEmploymentCompleteViewState.StopProgressCommand command = new SelfEmploymentCompleteViewState.StopProgressCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        Set currentViews = views;
        Iterator iterator = currentViews.iterator();
        while(true) {
            if (!iterator.hasNext()) {
                viewCommands.afterApply(command);
                break;
            }

            SelfEmploymentCompleteView view = (SelfEmploymentCompleteView)iterator.next();
            view.stopProgress();
        }
    }

    @Override
    public void showSubsidiesWarningEmpty() {
        // Shares the "subsidiesWarning" tag with SubsidiesWarningCommand, so a reattached view
        // sees only the later of the two warnings.
        SelfEmploymentCompleteViewState.SubsidiesWarningEmptyCommand command = new SelfEmploymentCompleteViewState.SubsidiesWarningEmptyCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        Set currentViews = views;
        Iterator iterator = currentViews.iterator();
        while(true) {
            if (!iterator.hasNext()) {
                viewCommands.afterApply(command);
                break;
            }
            SelfEmploymentCompleteView view = (SelfEmploymentCompleteView)iterator.next();
            view.showSubsidiesWarningEmpty();
        }

    }

    /**
     * Replayed under AddToEndSingleTagStrategy: adding it removes earlier commands with the same
     * tag, then appends it to the end of the queue.
     */
    public class SubsidiesWarningCommand extends ViewCommand {
        public final List subsidies;

        SubsidiesWarningCommand(List subsidies) {
            super("subsidiesWarning", AddToEndSingleTagStrategy.class);
            this.subsidies = subsidies;
        }

        public void invokeOn(SelfEmploymentCompleteView view) {
            view.showSubsidiesWarning(this.subsidies);
        }

        @Override
        public void apply(MvpView view) {
            // Replay goes through apply, which casts the generic MvpView to this screen's view
            // type before delegating to invokeOn.
            this.invokeOn((SelfEmploymentCompleteView)view);
        }
    }

    /**
     * OneExecutionStateStrategy keeps this in the queue only until it has been applied once.
     */
    public class ShowStopErrorCommand extends ViewCommand {
        public final String errorMessage;

        ShowStopErrorCommand(String errorMessage) {
            super("showStopBeingSelfEmployedError", OneExecutionStateStrategy.class);
            this.errorMessage = errorMessage;
        }

        public void invokeOn(SelfEmploymentCompleteView view) {
            view.showStopBeingSelfEmployedError(this.errorMessage);
        }

        @Override
        public void apply(MvpView view) {
            this.invokeOn((SelfEmploymentCompleteView)view);
        }
    }

    /**
     * It carries no payload; it needs only the shared tag to displace a pending list warning.
     */
    public class SubsidiesWarningEmptyCommand extends ViewCommand {

        SubsidiesWarningEmptyCommand() {
            super("subsidiesWarning", AddToEndSingleTagStrategy.class);
        }

        public void invokeOn(SelfEmploymentCompleteView view) {
            view.showSubsidiesWarningEmpty();
        }

        @Override
        public void apply(MvpView view) {
            this.invokeOn((SelfEmploymentCompleteView)view);
        }
    }

    public class StopProgressCommand extends ViewCommand {
        StopProgressCommand() {
            // The tag, not the class, decides replacement here, which is why HideProgressCommand
            // can evict this command.
            super("stopProgress", AddToEndSingleTagStrategy.class);
        }

        public void invokeOn(SelfEmploymentCompleteView view) {
            view.stopProgress();
        }

        @Override
        public void apply(MvpView view) {
            this.invokeOn((SelfEmploymentCompleteView)view);
        }
    }

    public class HideProgressCommand extends ViewCommand {
        HideProgressCommand() {
            super("stopProgress", AddToEndSingleTagStrategy.class);
        }

        public void invokeOn(SelfEmploymentCompleteView view) {
            view.hideProgress();
        }

        @Override
        public void apply(MvpView view) {
            this.invokeOn((SelfEmploymentCompleteView)view);
        }
    }

    public class ShowStopConfirmationCommand extends ViewCommand {
        ShowStopConfirmationCommand() {
            super("showStopBeingSelfEmployedConfirmation", OneExecutionStateStrategy.class);
        }

        public void invokeOn(SelfEmploymentCompleteView view) {
            view.showStopBeingSelfEmployedConfirmation();
        }

        @Override
        public void apply(MvpView view) {
            this.invokeOn((SelfEmploymentCompleteView)view);
        }
    }

    /**
     * AddToEndSingleStrategy matches by command class rather than tag, so each new call drops the
     * previous bank details from the queue.
     */
    public class DisplayBankRequisitesCommand extends ViewCommand {
        public final String bankName;
        public final String accountNumber;

        DisplayBankRequisitesCommand(String bankName, String accountNumber) {
            super("displayBankRequisites", AddToEndSingleStrategy.class);
            this.bankName = bankName;
            this.accountNumber = accountNumber;
        }

        public void invokeOn(SelfEmploymentCompleteView view) {
            view.displayBankRequisites(this.bankName, this.accountNumber);
        }

        @Override
        public void apply(MvpView view) {
            this.invokeOn((SelfEmploymentCompleteView)view);
        }
    }
}
