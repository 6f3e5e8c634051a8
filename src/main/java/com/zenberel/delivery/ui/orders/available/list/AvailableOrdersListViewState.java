/*
 * Buffers and forwards every AvailableOrdersListView call for Moxy, so a presenter can talk to the
 * screen whether or not a view is attached. Each interface method wraps its arguments in a
 * ViewCommand subclass and registers it with the inherited viewCommands queue through beforeApply.
 * It then calls the same method on every attached view and finally calls afterApply. Commands
 * built with AddToEndSingleStrategy (items, empty state, last update date) stay queued, so a
 * reattached view is rebuilt to the latest content. OneExecutionStateStrategy commands
 * (navigation, messages, keep-screen-on) are delivered once and then dropped.
 */
package com.zenberel.delivery.ui.orders.available.list;

import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.mibetec.model.order_list.local.RefreshId;

/**
 * Moxy hands this object to the presenter as its view, so presenter calls reach the fragment only
 * through it. Each command's strategy class decides whether that command is replayed.
 */
public class AvailableOrdersListViewState extends MvpViewState<AvailableOrdersListView> implements AvailableOrdersListView {

    /**
     * Navigation to a batch. batchId and refreshId are captured in a OneExecutionStateStrategy
     * command, so with no view attached the navigation waits in the queue and fires once on the
     * next attach instead of being lost.
     */
    @Override
    public void openOrderBatchDetails(long batchId, RefreshId refreshId) {
        // The command is built before the view check, so it can be queued even when nothing is
        // attached.
        AvailableOrdersListViewState.OpenOrderBatchDetailsCommand command = new AvailableOrdersListViewState.OpenOrderBatchDetailsCommand(batchId, refreshId);
        // beforeApply lets the command's strategy place it in the queue, which is what makes later
        // replay possible.
        this.viewCommands.beforeApply(command);
        // Returning here skips afterApply, so the strategy never removes the command and it stays
        // queued for the next view that attaches.
        if (this.hasNotView()) {
            return;
        }

        // More than one view can be attached. Each one receives the call directly, in the
        // iteration order of the inherited views collection.
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            AvailableOrdersListView view = (AvailableOrdersListView)iterator.next();
            view.openOrderBatchDetails(batchId, refreshId);
        }

        // afterApply runs once all views have been served. For OneExecutionStateStrategy it
        // removes the command, so a later attach does not repeat the navigation.
        this.viewCommands.afterApply(command);
    }

    /**
     * Uses AddToEndSingleStrategy, so a newer date replaces the queued one. If the date is set to
     * A and then B while detached, the attaching view receives only B.
     */
    @Override
    public void displayLastUpdateDate(String date) {
        AvailableOrdersListViewState.DisplayLastUpdateDateCommand command = new AvailableOrdersListViewState.DisplayLastUpdateDateCommand(date);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            AvailableOrdersListView view = (AvailableOrdersListView)iterator.next();
            view.displayLastUpdateDate(date);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Takes no arguments. The one-shot command opens the top-up screen once, either on the current
     * view or on the next attach.
     */
    @Override
    public void openTopUp() {
        AvailableOrdersListViewState.OpenTopUpCommand command = new AvailableOrdersListViewState.OpenTopUpCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            AvailableOrdersListView view = (AvailableOrdersListView)iterator.next();
            view.openTopUp();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * The instructions text travels inside the command, so a delayed delivery still shows the text
     * given at call time.
     */
    @Override
    public void openBalanceInstructions(String instructions) {
        AvailableOrdersListViewState.OpenBalanceInstructionsCommand command = new AvailableOrdersListViewState.OpenBalanceInstructionsCommand(instructions);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            AvailableOrdersListView view = (AvailableOrdersListView)iterator.next();
            view.openBalanceInstructions(instructions);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Same one-shot flow as openOrderBatchDetails, but keyed by a String order id paired with a
     * RefreshId.
     */
    @Override
    public void openOrderDetails(String orderId, RefreshId refreshId) {
        AvailableOrdersListViewState.OpenOrderDetailsCommand command = new AvailableOrdersListViewState.OpenOrderDetailsCommand(orderId, refreshId);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            AvailableOrdersListView view = (AvailableOrdersListView)iterator.next();
            view.openOrderDetails(orderId, refreshId);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * AddToEndSingleStrategy keeps only the latest empty state in the queue, so a recreated screen
     * shows the last state that was set rather than replaying every change.
     */
    @Override
    public void displayEmptyState(AvailableOrdersEmptyState state) {
        AvailableOrdersListViewState.DisplayEmptyStateCommand command = new AvailableOrdersListViewState.DisplayEmptyStateCommand(state);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            AvailableOrdersListView view = (AvailableOrdersListView)iterator.next();
            view.displayEmptyState(state);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * One-shot prompt. If it is queued while detached, it is shown once on attach and not again
     * after a later recreation.
     */
    @Override
    public void proposeLocationPermission() {
        AvailableOrdersListViewState.ProposeLocationPermissionCommand command = new AvailableOrdersListViewState.ProposeLocationPermissionCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            AvailableOrdersListView view = (AvailableOrdersListView)iterator.next();
            view.proposeLocationPermission();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * OneExecutionStateStrategy does not collapse duplicates, so two calls made while detached
     * open the filters screen twice on attach.
     */
    @Override
    public void openOrderFilters() {
        AvailableOrdersListViewState.OpenOrderFiltersCommand command = new AvailableOrdersListViewState.OpenOrderFiltersCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            AvailableOrdersListView view = (AvailableOrdersListView)iterator.next();
            view.openOrderFilters();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * One-shot: the error is shown once and is not shown again after the view is recreated.
     */
    @Override
    public void displayNoInternetError() {
        AvailableOrdersListViewState.DisplayNoInternetErrorCommand command = new AvailableOrdersListViewState.DisplayNoInternetErrorCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            AvailableOrdersListView view = (AvailableOrdersListView)iterator.next();
            view.displayNoInternetError();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void openLocationSettings() {
        AvailableOrdersListViewState.OpenLocationSettingsCommand command = new AvailableOrdersListViewState.OpenLocationSettingsCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            AvailableOrdersListView view = (AvailableOrdersListView)iterator.next();
            view.openLocationSettings();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * The message string is stored in the command. Errors queued while detached are all delivered,
     * in call order, once a view attaches.
     */
    @Override
    public void displayUpdateError(String message) {
        AvailableOrdersListViewState.DisplayUpdateErrorCommand command = new AvailableOrdersListViewState.DisplayUpdateErrorCommand(message);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            AvailableOrdersListView view = (AvailableOrdersListView)iterator.next();
            view.displayUpdateError(message);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void displayUpdateCompleteMessage(String message) {
        AvailableOrdersListViewState.DisplayUpdateCompleteMessageCommand command = new AvailableOrdersListViewState.DisplayUpdateCompleteMessageCommand(message);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            AvailableOrdersListView view = (AvailableOrdersListView)iterator.next();
            view.displayUpdateCompleteMessage(message);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Keep-screen-on is sent as a one-shot command, not as persisted state. If enable and then
     * disable are queued while detached, the attaching view runs both in that order and ends with
     * the flag off, but a view recreated later receives neither.
     */
    @Override
    public void enableKeepScreenOn() {
        AvailableOrdersListViewState.EnableKeepScreenOnCommand command = new AvailableOrdersListViewState.EnableKeepScreenOnCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            AvailableOrdersListView view = (AvailableOrdersListView)iterator.next();
            view.enableKeepScreenOn();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Uses a command class separate from enableKeepScreenOn, so neither call replaces the other in
     * the queue and call order decides the final result.
     */
    @Override
    public void disableKeepScreenOn() {
        AvailableOrdersListViewState.DisableKeepScreenOnCommand command = new AvailableOrdersListViewState.DisableKeepScreenOnCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            AvailableOrdersListView view = (AvailableOrdersListView)iterator.next();
            view.disableKeepScreenOn();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void openNotificationSettings() {
        AvailableOrdersListViewState.OpenNotificationSettingsCommand command = new AvailableOrdersListViewState.OpenNotificationSettingsCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            AvailableOrdersListView view = (AvailableOrdersListView)iterator.next();
            view.openNotificationSettings();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Overrides the List<AdapterItem> method with a raw List, which erasure allows. The command
     * keeps the very list reference passed in, so a replay shows whatever that list object holds
     * at replay time.
     */
    @Override
    public void displayItems(List items) {
        AvailableOrdersListViewState.DisplayItemsCommand command = new AvailableOrdersListViewState.DisplayItemsCommand(items);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            AvailableOrdersListView view = (AvailableOrdersListView)iterator.next();
            view.displayItems(items);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Same one-shot message flow as displayUpdateError, but with its own command class, so both
     * kinds of message can be pending at once.
     */
    @Override
    public void displayWorkingStatusError(String message) {
        AvailableOrdersListViewState.DisplayWorkingStatusErrorCommand command = new AvailableOrdersListViewState.DisplayWorkingStatusErrorCommand(message);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            AvailableOrdersListView view = (AvailableOrdersListView)iterator.next();
            view.displayWorkingStatusError(message);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Tagged displayItems with AddToEndSingleStrategy. Queuing a new item list removes the
     * previous command of this class, so only the newest list is replayed.
     */
    public class DisplayItemsCommand extends ViewCommand<AvailableOrdersListView> {
        public final List items;

        DisplayItemsCommand(List items) {
            super("displayItems", AddToEndSingleStrategy.class);
            this.items = items;
        }

        /**
         * dispatch performs the real view call. The live path in displayItems calls the view
         * method directly, so this runs only through apply.
         */
        public void dispatch(AvailableOrdersListView view) {
            view.displayItems(this.items);
        }

        /**
         * apply is what Moxy invokes when it replays the queue to a newly attached view.
         */
        @Override
        public void apply(AvailableOrdersListView view) {
            dispatch(view);
        }
    }

    /**
     * Persisted like the item list, so only the latest empty state survives in the queue.
     */
    public class DisplayEmptyStateCommand extends ViewCommand<AvailableOrdersListView> {
        public final AvailableOrdersEmptyState state;

        DisplayEmptyStateCommand(AvailableOrdersEmptyState state) {
            super("displayEmptyState", AddToEndSingleStrategy.class);
            this.state = state;
        }

        public void dispatch(AvailableOrdersListView view) {
            view.displayEmptyState(this.state);
        }

        @Override
        public void apply(AvailableOrdersListView view) {
            dispatch(view);
        }
    }

    /**
     * Persisted command whose date is the string the presenter passed in; nothing is computed
     * here.
     */
    public class DisplayLastUpdateDateCommand extends ViewCommand<AvailableOrdersListView> {
        public final String date;

        DisplayLastUpdateDateCommand(String date) {
            super("displayLastUpdateDate", AddToEndSingleStrategy.class);
            this.date = date;
        }

        public void dispatch(AvailableOrdersListView view) {
            view.displayLastUpdateDate(this.date);
        }

        @Override
        public void apply(AvailableOrdersListView view) {
            dispatch(view);
        }
    }

    /**
     * One-shot: the strategy drops the error once it reaches a view, so recreating the screen does
     * not show it again.
     */
    public class DisplayUpdateErrorCommand extends ViewCommand<AvailableOrdersListView> {
        public final String message;

        DisplayUpdateErrorCommand(String message) {
            super("displayUpdateError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        public void dispatch(AvailableOrdersListView view) {
            view.displayUpdateError(this.message);
        }

        @Override
        public void apply(AvailableOrdersListView view) {
            dispatch(view);
        }
    }

    public class DisplayWorkingStatusErrorCommand extends ViewCommand<AvailableOrdersListView> {
        public final String message;

        DisplayWorkingStatusErrorCommand(String message) {
            super("displayWorkingStatusError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        public void dispatch(AvailableOrdersListView view) {
            view.displayWorkingStatusError(this.message);
        }

        @Override
        public void apply(AvailableOrdersListView view) {
            dispatch(view);
        }
    }

    /**
     * Carries no data, so each queued instance produces exactly one display.
     */
    public class DisplayNoInternetErrorCommand extends ViewCommand<AvailableOrdersListView> {
        DisplayNoInternetErrorCommand() {
            super("displayNoInternetError", OneExecutionStateStrategy.class);
        }

        public void dispatch(AvailableOrdersListView view) {
            view.displayNoInternetError();
        }

        @Override
        public void apply(AvailableOrdersListView view) {
            dispatch(view);
        }
    }

    public class DisplayUpdateCompleteMessageCommand extends ViewCommand<AvailableOrdersListView> {
        public final String message;

        DisplayUpdateCompleteMessageCommand(String message) {
            super("displayUpdateCompleteMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        public void dispatch(AvailableOrdersListView view) {
            view.displayUpdateCompleteMessage(this.message);
        }

        @Override
        public void apply(AvailableOrdersListView view) {
            dispatch(view);
        }
    }

    /**
     * Holds both the order id and the RefreshId, so a replayed navigation opens the same order
     * with the same refresh context.
     */
    public class OpenOrderDetailsCommand extends ViewCommand<AvailableOrdersListView> {
        public final String orderId;
        public final RefreshId refreshId;

        OpenOrderDetailsCommand(String orderId, RefreshId refreshId) {
            super("openOrderDetails", OneExecutionStateStrategy.class);
            this.orderId = orderId;
            this.refreshId = refreshId;
        }

        public void dispatch(AvailableOrdersListView view) {
            view.openOrderDetails(this.orderId, this.refreshId);
        }

        @Override
        public void apply(AvailableOrdersListView view) {
            dispatch(view);
        }
    }

    /**
     * batchId is a primitive long, so its value is copied into the command at call time.
     */
    public class OpenOrderBatchDetailsCommand extends ViewCommand<AvailableOrdersListView> {
        public final long batchId;
        public final RefreshId refreshId;

        OpenOrderBatchDetailsCommand(long batchId, RefreshId refreshId) {
            super("openOrderBatchDetails", OneExecutionStateStrategy.class);
            this.batchId = batchId;
            this.refreshId = refreshId;
        }

        public void dispatch(AvailableOrdersListView view) {
            view.openOrderBatchDetails(this.batchId, this.refreshId);
        }

        @Override
        public void apply(AvailableOrdersListView view) {
            dispatch(view);
        }
    }

    /**
     * Each call while detached queues its own instance, and every instance opens the settings
     * screen once on attach.
     */
    public class OpenNotificationSettingsCommand extends ViewCommand<AvailableOrdersListView> {
        OpenNotificationSettingsCommand() {
            super("openNotificationSettings", OneExecutionStateStrategy.class);
        }

        public void dispatch(AvailableOrdersListView view) {
            view.openNotificationSettings();
        }

        @Override
        public void apply(AvailableOrdersListView view) {
            dispatch(view);
        }
    }

    public class ProposeLocationPermissionCommand extends ViewCommand<AvailableOrdersListView> {
        ProposeLocationPermissionCommand() {
            super("proposeLocationPermission", OneExecutionStateStrategy.class);
        }

        public void dispatch(AvailableOrdersListView view) {
            view.proposeLocationPermission();
        }

        @Override
        public void apply(AvailableOrdersListView view) {
            dispatch(view);
        }
    }

    public class OpenLocationSettingsCommand extends ViewCommand<AvailableOrdersListView> {
        OpenLocationSettingsCommand() {
            super("openLocationSettings", OneExecutionStateStrategy.class);
        }

        public void dispatch(AvailableOrdersListView view) {
            view.openLocationSettings();
        }

        @Override
        public void apply(AvailableOrdersListView view) {
            dispatch(view);
        }
    }

    public class OpenTopUpCommand extends ViewCommand<AvailableOrdersListView> {
        OpenTopUpCommand() {
            super("openTopUp", OneExecutionStateStrategy.class);
        }

        public void dispatch(AvailableOrdersListView view) {
            view.openTopUp();
        }

        @Override
        public void apply(AvailableOrdersListView view) {
            dispatch(view);
        }
    }

    public class OpenBalanceInstructionsCommand extends ViewCommand<AvailableOrdersListView> {
        public final String instructions;

        OpenBalanceInstructionsCommand(String instructions) {
            super("openBalanceInstructions", OneExecutionStateStrategy.class);
            this.instructions = instructions;
        }

        public void dispatch(AvailableOrdersListView view) {
            view.openBalanceInstructions(this.instructions);
        }

        @Override
        public void apply(AvailableOrdersListView view) {
            dispatch(view);
        }
    }

    public class OpenOrderFiltersCommand extends ViewCommand<AvailableOrdersListView> {
        OpenOrderFiltersCommand() {
            super("openOrderFilters", OneExecutionStateStrategy.class);
        }

        public void dispatch(AvailableOrdersListView view) {
            view.openOrderFilters();
        }

        @Override
        public void apply(AvailableOrdersListView view) {
            dispatch(view);
        }
    }

    /**
     * Enable and disable are distinct classes, so the queue keeps both and replays them in the
     * order they were called.
     */
    public class EnableKeepScreenOnCommand extends ViewCommand<AvailableOrdersListView> {
        EnableKeepScreenOnCommand() {
            super("enableKeepScreenOn", OneExecutionStateStrategy.class);
        }

        public void dispatch(AvailableOrdersListView view) {
            view.enableKeepScreenOn();
        }

        @Override
        public void apply(AvailableOrdersListView view) {
            dispatch(view);
        }
    }

    public class DisableKeepScreenOnCommand extends ViewCommand<AvailableOrdersListView> {
        DisableKeepScreenOnCommand() {
            super("disableKeepScreenOn", OneExecutionStateStrategy.class);
        }

        public void dispatch(AvailableOrdersListView view) {
            view.disableKeepScreenOn();
        }

        @Override
        public void apply(AvailableOrdersListView view) {
            dispatch(view);
        }
    }
}
