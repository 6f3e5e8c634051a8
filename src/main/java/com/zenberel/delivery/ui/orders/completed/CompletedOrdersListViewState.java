/*
 * Sits between the presenter and the completed-orders views as a Moxy MvpViewState. Each view
 * method wraps its arguments in a command, records it in viewCommands, forwards the call to every
 * attached view, then finishes the command in the queue. AddToEndSingleStrategy commands (items,
 * empty state, last-update date) stay queued, so a view attached later receives the latest one.
 * OneExecutionStateStrategy commands (no-internet, update error, update complete) are delivered
 * once and then dropped. Replay goes through each command's apply, which calls dispatch.
 */
package com.zenberel.delivery.ui.orders.completed;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class CompletedOrdersListViewState extends MvpViewState<CompletedOrdersListView> implements CompletedOrdersListView {
    @Override
    public void showLastUpdateDate(String date) {
        DisplayLastUpdateDateCommand command = new DisplayLastUpdateDateCommand(date);
        // beforeApply runs before the attached-view check so the command is queued even when no
        // view is present. Under AddToEndSingleStrategy it replaces any earlier command of the
        // same kind, leaving one last-update date to replay.
        viewCommands.beforeApply(command);
        // With no view attached, the method returns before afterApply, so the queued command waits
        // until a view attaches and receives it through apply.
        if (hasNotView()) {
            return;
        }
        for (CompletedOrdersListView implementation : views) {
            implementation.showLastUpdateDate(date);
        }
        // afterApply is where a one-execution strategy removes its command; this add-to-end-single
        // command stays queued.
        viewCommands.afterApply(command);
    }

    /**
     * Stores the date so a view attaching later gets the same value through apply.
     */
    public class DisplayLastUpdateDateCommand extends ViewCommand<CompletedOrdersListView> {
        public final String date;

        DisplayLastUpdateDateCommand(String date) {
            super("displayLastUpdateDate", AddToEndSingleStrategy.class);
            this.date = date;
        }

        public void dispatch(CompletedOrdersListView completedOrdersListView) {
            completedOrdersListView.showLastUpdateDate(date);
        }

        @Override
        public void apply(CompletedOrdersListView view) {
            dispatch(view);
        }
    }

    @Override
    public void showEmptyState(CharSequence text) {
        DisplayEmptyStateCommand command = new DisplayEmptyStateCommand(text);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (CompletedOrdersListView implementation : views) {
            implementation.showEmptyState(text);
        }
        viewCommands.afterApply(command);
    }

    public class DisplayEmptyStateCommand extends ViewCommand<CompletedOrdersListView> {
        public final CharSequence text;

        DisplayEmptyStateCommand(CharSequence text) {
            super("displayEmptyState", AddToEndSingleStrategy.class);
            this.text = text;
        }

        public void dispatch(CompletedOrdersListView completedOrdersListView) {
            completedOrdersListView.showEmptyState(text);
        }

        @Override
        public void apply(CompletedOrdersListView view) {
            dispatch(view);
        }
    }

    @Override
    public void showNoInternetError() {
        DisplayNoInternetErrorCommand command = new DisplayNoInternetErrorCommand();
        // For a one-execution command, beforeApply queues it, and the early return below skips the
        // removal when no view is attached. The error therefore shows once, on the next view that
        // attaches.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (CompletedOrdersListView implementation : views) {
            implementation.showNoInternetError();
        }
        viewCommands.afterApply(command);
    }

    public class DisplayNoInternetErrorCommand extends ViewCommand<CompletedOrdersListView> {
        DisplayNoInternetErrorCommand() {
            // OneExecutionStateStrategy removes this command after it has been applied, so a view
            // attached after delivery does not see the notice again.
            super("displayNoInternetError", OneExecutionStateStrategy.class);
        }

        public void dispatch(CompletedOrdersListView completedOrdersListView) {
            completedOrdersListView.showNoInternetError();
        }

        @Override
        public void apply(CompletedOrdersListView view) {
            dispatch(view);
        }
    }

    @Override
    public void showUpdateError(String error) {
        DisplayUpdateErrorCommand command = new DisplayUpdateErrorCommand(error);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (CompletedOrdersListView implementation : views) {
            implementation.showUpdateError(error);
        }
        viewCommands.afterApply(command);
    }

    public class DisplayUpdateErrorCommand extends ViewCommand<CompletedOrdersListView> {
        public final String error;

        DisplayUpdateErrorCommand(String error) {
            super("displayUpdateError", OneExecutionStateStrategy.class);
            this.error = error;
        }

        public void dispatch(CompletedOrdersListView completedOrdersListView) {
            completedOrdersListView.showUpdateError(error);
        }

        @Override
        public void apply(CompletedOrdersListView view) {
            dispatch(view);
        }
    }

    @Override
    public void showUpdateCompleteMessage(String message) {
        DisplayUpdateCompleteMessageCommand command = new DisplayUpdateCompleteMessageCommand(message);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (CompletedOrdersListView implementation : views) {
            implementation.showUpdateCompleteMessage(message);
        }
        viewCommands.afterApply(command);
    }

    public class DisplayUpdateCompleteMessageCommand extends ViewCommand<CompletedOrdersListView> {
        public final String message;

        DisplayUpdateCompleteMessageCommand(String message) {
            super("displayUpdateCompleteMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        public void dispatch(CompletedOrdersListView completedOrdersListView) {
            completedOrdersListView.showUpdateCompleteMessage(message);
        }

        @Override
        public void apply(CompletedOrdersListView view) {
            dispatch(view);
        }
    }

    @Override
    public void showItems(List items) {
        // The command holds the list by reference, so a later replay passes the same list object
        // the presenter gave, including any changes made to it since.
        DisplayItemsCommand command = new DisplayItemsCommand(items);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (CompletedOrdersListView implementation : views) {
            implementation.showItems(items);
        }
        viewCommands.afterApply(command);
    }

    public class DisplayItemsCommand extends ViewCommand<CompletedOrdersListView> {
        public final List items;

        DisplayItemsCommand(List items) {
            // AddToEndSingleStrategy keeps only the newest items command, so repeated showItems
            // calls leave one list to replay, not a history.
            super("displayItems", AddToEndSingleStrategy.class);
            this.items = items;
        }

        public void dispatch(CompletedOrdersListView completedOrdersListView) {
            completedOrdersListView.showItems(items);
        }

        @Override
        public void apply(CompletedOrdersListView view) {
            dispatch(view);
        }
    }
}
