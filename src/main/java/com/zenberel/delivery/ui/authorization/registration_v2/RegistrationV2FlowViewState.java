/*
 * Queues and forwards calls to RegistrationV2View with Moxy, so a presenter can call view methods
 * while no view is attached, and the state is replayed when a view attaches. Each interface method
 * wraps its call in a command, registers it with viewCommands, calls the method on every attached
 * view, then marks the command applied. Progress show and hide commands use AddToEndSingleStrategy
 * and stay queued for replay. Keyboard hiding, errors and alerts use OneExecutionStateStrategy and
 * are dropped once applied.
 */
package com.zenberel.delivery.ui.authorization.registration_v2;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.mibetec.base.ui.alerts.AlertMessage;

/**
 * View state
 */
public class RegistrationV2FlowViewState extends MvpViewState<RegistrationV2View> implements RegistrationV2View {


    /**
     * The same four steps repeat in every method below; changing their order would break replay or
     * one-shot delivery.
     */
    @Override
    public void hideRegistrationProgress() {

        HideRegistrationProgressCommand hideRegistrationProgressCommand = new HideRegistrationProgressCommand();
        // beforeApply must run before the views check, so the command is queued even when nothing
        // is attached and is replayed on attach.
        viewCommands.beforeApply(hideRegistrationProgressCommand);



        // With no attached view the method returns here and afterApply does not run, so a one-shot
        // command stays queued until a view attaches.
        if (hasNotView()) return;

        // views holds every attached view, so each of several views receives the call.
        for (RegistrationV2View registrationV2View : views) {

            registrationV2View.hideRegistrationProgress();
        }

        // afterApply lets the strategy finish; for OneExecutionStateStrategy commands it removes
        // them, so a later reattach does not show them again.
        viewCommands.afterApply(hideRegistrationProgressCommand);


    }

    @Override
    public void showInitialLoadingProgress() {

        ShowInitialLoadingProgressCommand showInitialLoadingProgressCommand = new ShowInitialLoadingProgressCommand();
        viewCommands.beforeApply(showInitialLoadingProgressCommand);



        if (hasNotView()) return;

        for (RegistrationV2View registrationV2View : views) {

            registrationV2View.showInitialLoadingProgress();
        }

        viewCommands.afterApply(showInitialLoadingProgressCommand);


    }

    @Override
    public void displayRegistrationError(String title, String description) {

        // title and description are stored unchanged in the command, and null is not checked here.
        DisplayRegistrationErrorCommand displayRegistrationErrorCommand = new DisplayRegistrationErrorCommand(title, description);
        viewCommands.beforeApply(displayRegistrationErrorCommand);



        if (hasNotView()) return;

        for (RegistrationV2View registrationV2View : views) {

            registrationV2View.displayRegistrationError(title, description);
        }

        viewCommands.afterApply(displayRegistrationErrorCommand);


    }

    @Override
    public void displayRegistrationAlert(AlertMessage alertMessage) {

        DisplayRegistrationAlertCommand displayRegistrationAlertCommand = new DisplayRegistrationAlertCommand(alertMessage);
        viewCommands.beforeApply(displayRegistrationAlertCommand);



        if (hasNotView()) return;

        for (RegistrationV2View registrationV2View : views) {

            registrationV2View.displayRegistrationAlert(alertMessage);
        }

        viewCommands.afterApply(displayRegistrationAlertCommand);


    }

    @Override
    public void showRegistrationProgress() {

        ShowRegistrationProgressCommand showRegistrationProgressCommand = new ShowRegistrationProgressCommand();
        viewCommands.beforeApply(showRegistrationProgressCommand);



        if (hasNotView()) return;

        for (RegistrationV2View registrationV2View : views) {

            registrationV2View.showRegistrationProgress();
        }

        viewCommands.afterApply(showRegistrationProgressCommand);


    }

    @Override
    public void hideKeyboard() {

        HideKeyboardCommand hideKeyboardCommand = new HideKeyboardCommand();
        viewCommands.beforeApply(hideKeyboardCommand);



        if (hasNotView()) return;

        for (RegistrationV2View registrationV2View : views) {

            registrationV2View.hideKeyboard();
        }

        viewCommands.afterApply(hideKeyboardCommand);


    }

    @Override
    public void hideInitialLoadingProgress() {

        HideInitialLoadingProgressCommand hideInitialLoadingProgressCommand = new HideInitialLoadingProgressCommand();
        viewCommands.beforeApply(hideInitialLoadingProgressCommand);



        if (hasNotView()) return;

        for (RegistrationV2View registrationV2View : views) {

            registrationV2View.hideInitialLoadingProgress();
        }

        viewCommands.afterApply(hideInitialLoadingProgressCommand);


    }

    /**
     * AddToEndSingleStrategy drops an earlier queued command of this class before adding the new
     * one. For example, show, hide, show leaves the queue as hide then show, so a reattached view
     * ends with the progress visible.
     */
    public class ShowInitialLoadingProgressCommand extends ViewCommand<RegistrationV2View> {

        ShowInitialLoadingProgressCommand() {
            super("showInitialLoadingProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RegistrationV2View view) {
            view.showInitialLoadingProgress();
        }
    }

    public class HideInitialLoadingProgressCommand extends ViewCommand<RegistrationV2View> {

        HideInitialLoadingProgressCommand() {
            super("hideInitialLoadingProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RegistrationV2View view) {
            view.hideInitialLoadingProgress();
        }
    }

    public class ShowRegistrationProgressCommand extends ViewCommand<RegistrationV2View> {

        ShowRegistrationProgressCommand() {
            super("showRegistrationProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RegistrationV2View view) {
            view.showRegistrationProgress();
        }
    }

    public class HideRegistrationProgressCommand extends ViewCommand<RegistrationV2View> {

        HideRegistrationProgressCommand() {
            super("hideRegistrationProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RegistrationV2View view) {
            view.hideRegistrationProgress();
        }
    }

    /**
     * One-shot: applied to the views present, or else to the first view that attaches, then
     * removed, so hiding the keyboard is not repeated on later attaches.
     */
    public class HideKeyboardCommand extends ViewCommand<RegistrationV2View> {

        HideKeyboardCommand() {
            super("hideKeyboard", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RegistrationV2View view) {
            view.hideKeyboard();
        }
    }

    /**
     * Carries the arguments so the call can be replayed unchanged if it was queued while no view
     * was attached.
     */
    public class DisplayRegistrationErrorCommand extends ViewCommand<RegistrationV2View> {

        public final String title;
        public final String description;

        DisplayRegistrationErrorCommand(String title, String description) {
            super("displayRegistrationError", OneExecutionStateStrategy.class);
            this.title = title;
            this.description = description;
        }

        @Override
        public void apply(RegistrationV2View view) {
            view.displayRegistrationError(this.title, this.description);
        }
    }

    /**
     * Holds the AlertMessage reference itself, so a queued alert shows that object's state at the
     * time it is applied.
     */
    public class DisplayRegistrationAlertCommand extends ViewCommand<RegistrationV2View> {

        public final AlertMessage alertMessage;

        DisplayRegistrationAlertCommand(AlertMessage alertMessage) {
            super("displayRegistrationAlert", OneExecutionStateStrategy.class);
            this.alertMessage = alertMessage;
        }

        @Override
        public void apply(RegistrationV2View view) {
            // Uses the stored field rather than any newer value, so a replay shows the alert that
            // was queued.
            view.displayRegistrationAlert(this.alertMessage);
        }
    }
}
