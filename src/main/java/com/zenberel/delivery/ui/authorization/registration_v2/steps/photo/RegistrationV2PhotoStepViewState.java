/*
 * Stands between the presenter and the real photo-step views. Each call is wrapped in a command
 * object, recorded in the command queue, then forwarded to every attached view, so a view that
 * attaches later is brought up to date by replaying the queue. Each interface method runs
 * beforeApply, returns early when no view is attached, loops over the views, then runs afterApply.
 * Most commands use AddToEndSingleStrategy, which keeps only the latest command for each tag.
 * takePhoto and showPopUpMessage use OneExecutionStateStrategy, so they are delivered once and
 * then dropped.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.photo;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.mibetec.model.courier.local.models.Photo;

/**
 * Implements the view interface itself so the presenter can call it as if it were the screen; the
 * views collection and the viewCommands queue it uses come from MvpViewState.
 */
public class RegistrationV2PhotoStepViewState extends MvpViewState<RegistrationV2PhotoStepView> implements RegistrationV2PhotoStepView {
    public RegistrationV2PhotoStepViewState() {
    }

    @Override
    public void hideRetakeButton() {
        HideRetakeButtonCommand hideRetakeButtonCommand = new HideRetakeButtonCommand();
        // beforeApply runs before the view check so the command is queued even with no view
        // attached. Under AddToEndSingleStrategy it also removes any earlier hideRetakeButton
        // command, so repeated calls leave a single entry.
        this.viewCommands.beforeApply(hideRetakeButtonCommand);
        // With no view attached the method stops here and afterApply is skipped. The queued
        // command is replayed when a view attaches.
        if (this.hasNotView()) {
            return;
        }
        // Calls each attached view directly with the same arguments the command stored, rather
        // than going through the command's apply.
        for (RegistrationV2PhotoStepView v : this.views) {
            v.hideRetakeButton();
        }
        // afterApply lets the strategy adjust the queue after delivery. Under
        // AddToEndSingleStrategy the command stays queued for later replay.
        this.viewCommands.afterApply(hideRetakeButtonCommand);
    }

    @Override
    public void setSkipButtonTitle(String title) {
        SetSkipButtonTitleCommand setSkipButtonTitleCommand = new SetSkipButtonTitleCommand(title);
        this.viewCommands.beforeApply(setSkipButtonTitleCommand);
        if (this.hasNotView()) {
            return;
        }
        for (RegistrationV2PhotoStepView v : this.views) {
            // The title reference is passed through unchanged, including null; this class never
            // reads it.
            v.setSkipButtonTitle(title);
        }
        this.viewCommands.afterApply(setSkipButtonTitleCommand);
    }

    @Override
    public void takePhoto(Photo.Type photoType, boolean enabled) {
        TakePhotoCommand takePhotoCommand = new TakePhotoCommand(photoType, enabled);
        // takePhoto uses OneExecutionStateStrategy, so beforeApply queues the request even when no
        // view is attached. A request made while the screen is detached is therefore delivered on
        // the next attach rather than lost.
        this.viewCommands.beforeApply(takePhotoCommand);
        if (this.hasNotView()) {
            return;
        }
        for (RegistrationV2PhotoStepView v : this.views) {
            v.takePhoto(photoType, enabled);
        }
        // Under OneExecutionStateStrategy, afterApply removes the command once the views have
        // received it, so a view that attaches later does not take the photo again.
        this.viewCommands.afterApply(takePhotoCommand);
    }

    @Override
    public void setRetakeDescription(String description) {
        SetRetakeDescriptionCommand setRetakeDescriptionCommand = new SetRetakeDescriptionCommand(description);
        this.viewCommands.beforeApply(setRetakeDescriptionCommand);
        if (this.hasNotView()) {
            return;
        }
        for (RegistrationV2PhotoStepView v : this.views) {
            v.setRetakeDescription(description);
        }
        this.viewCommands.afterApply(setRetakeDescriptionCommand);
    }

    @Override
    public void setVideoTutorialButtonTitle(String title) {
        SetVideoTutorialButtonTitleCommand setVideoTutorialButtonTitleCommand = new SetVideoTutorialButtonTitleCommand(title);
        this.viewCommands.beforeApply(setVideoTutorialButtonTitleCommand);
        if (this.hasNotView()) {
            return;
        }
        for (RegistrationV2PhotoStepView v : this.views) {
            v.setVideoTutorialButtonTitle(title);
        }
        this.viewCommands.afterApply(setVideoTutorialButtonTitleCommand);
    }

    @Override
    public void showSkipButton() {
        // The show and hide skip commands use different tags, so both can sit in the queue at
        // once. Replay order decides which one wins, as worked through at showRetakeButton.
        ShowSkipButtonCommand showSkipButtonCommand = new ShowSkipButtonCommand();
        this.viewCommands.beforeApply(showSkipButtonCommand);
        if (this.hasNotView()) {
            return;
        }
        for (RegistrationV2PhotoStepView v : this.views) {
            v.showSkipButton();
        }
        this.viewCommands.afterApply(showSkipButtonCommand);
    }

    @Override
    public void hideSkipButton() {
        HideSkipButtonCommand hideSkipButtonCommand = new HideSkipButtonCommand();
        this.viewCommands.beforeApply(hideSkipButtonCommand);
        if (this.hasNotView()) {
            return;
        }
        for (RegistrationV2PhotoStepView v : this.views) {
            v.hideSkipButton();
        }
        this.viewCommands.afterApply(hideSkipButtonCommand);
    }

    @Override
    public void setRetakeButtonTitle(String title) {
        SetRetakeButtonTitleCommand setRetakeButtonTitleCommand = new SetRetakeButtonTitleCommand(title);
        this.viewCommands.beforeApply(setRetakeButtonTitleCommand);
        if (this.hasNotView()) {
            return;
        }
        for (RegistrationV2PhotoStepView v : this.views) {
            v.setRetakeButtonTitle(title);
        }
        this.viewCommands.afterApply(setRetakeButtonTitleCommand);
    }

    @Override
    public void showPopUpMessage(String message) {
        // Like takePhoto, a message sent while no view is attached waits in the queue and is shown
        // on the next attach, then removed. OneExecutionStateStrategy does not collapse commands
        // by tag, so two messages sent while detached are both shown, in order.
        ShowPopUpMessageCommand showPopUpMessageCommand = new ShowPopUpMessageCommand(message);
        this.viewCommands.beforeApply(showPopUpMessageCommand);
        if (this.hasNotView()) {
            return;
        }
        for (RegistrationV2PhotoStepView v : this.views) {
            v.showPopUpMessage(message);
        }
        this.viewCommands.afterApply(showPopUpMessageCommand);
    }

    @Override
    public void setVideoTutorialButtonVisible(boolean visible) {
        // One tag covers both true and false, so only the latest visibility is kept and replayed.
        // This differs from the separate show and hide command pairs used for the skip and retake
        // buttons.
        SetVideoTutorialButtonVisibleCommand setVideoTutorialButtonVisibleCommand = new SetVideoTutorialButtonVisibleCommand(visible);
        this.viewCommands.beforeApply(setVideoTutorialButtonVisibleCommand);
        if (this.hasNotView()) {
            return;
        }
        for (RegistrationV2PhotoStepView v : this.views) {
            v.setVideoTutorialButtonVisible(visible);
        }
        this.viewCommands.afterApply(setVideoTutorialButtonVisibleCommand);
    }

    @Override
    public void setScreenTitle(String title) {
        SetScreenTitleCommand setScreenTitleCommand = new SetScreenTitleCommand(title);
        this.viewCommands.beforeApply(setScreenTitleCommand);
        if (this.hasNotView()) {
            return;
        }
        for (RegistrationV2PhotoStepView v : this.views) {
            v.setScreenTitle(title);
        }
        this.viewCommands.afterApply(setScreenTitleCommand);
    }

    @Override
    public void setExplanationLayout(int layout) {
        // The int is stored and passed through unchanged; this class does not interpret it.
        SetExplanationLayoutCommand setExplanationLayoutCommand = new SetExplanationLayoutCommand(layout);
        this.viewCommands.beforeApply(setExplanationLayoutCommand);
        if (this.hasNotView()) {
            return;
        }
        for (RegistrationV2PhotoStepView v : this.views) {
            v.setExplanationLayout(layout);
        }
        this.viewCommands.afterApply(setExplanationLayoutCommand);
    }

    @Override
    public void setActionButtonTitle(String title) {
        SetActionButtonTitleCommand setActionButtonTitleCommand = new SetActionButtonTitleCommand(title);
        this.viewCommands.beforeApply(setActionButtonTitleCommand);
        if (this.hasNotView()) {
            return;
        }
        for (RegistrationV2PhotoStepView v : this.views) {
            v.setActionButtonTitle(title);
        }
        this.viewCommands.afterApply(setActionButtonTitleCommand);
    }

    @Override
    public void setStepTitle(String title) {
        SetStepTitleCommand setStepTitleCommand = new SetStepTitleCommand(title);
        this.viewCommands.beforeApply(setStepTitleCommand);
        if (this.hasNotView()) {
            return;
        }
        for (RegistrationV2PhotoStepView v : this.views) {
            v.setStepTitle(title);
        }
        this.viewCommands.afterApply(setStepTitleCommand);
    }

    @Override
    public void hideActionButtonProgress() {
        // Hide and show progress have separate tags, so after hide, show, hide the queue holds
        // [show, hide] and a reattached view ends with progress hidden.
        HideActionButtonProgressCommand hideActionButtonProgressCommand = new HideActionButtonProgressCommand();
        this.viewCommands.beforeApply(hideActionButtonProgressCommand);
        if (this.hasNotView()) {
            return;
        }
        for (RegistrationV2PhotoStepView v : this.views) {
            v.hideActionButtonProgress();
        }
        this.viewCommands.afterApply(hideActionButtonProgressCommand);
    }

    @Override
    public void showActionButtonProgress() {
        ShowActionButtonProgressCommand showActionButtonProgressCommand = new ShowActionButtonProgressCommand();
        this.viewCommands.beforeApply(showActionButtonProgressCommand);
        if (this.hasNotView()) {
            return;
        }
        for (RegistrationV2PhotoStepView v : this.views) {
            v.showActionButtonProgress();
        }
        this.viewCommands.afterApply(showActionButtonProgressCommand);
    }

    @Override
    public void setPhotoDescription(String description) {
        SetPhotoDescriptionCommand setPhotoDescriptionCommand = new SetPhotoDescriptionCommand(description);
        this.viewCommands.beforeApply(setPhotoDescriptionCommand);
        if (this.hasNotView()) {
            return;
        }
        for (RegistrationV2PhotoStepView v : this.views) {
            v.setPhotoDescription(description);
        }
        this.viewCommands.afterApply(setPhotoDescriptionCommand);
    }

    @Override
    public void showRetakeButton() {
        // Worked order for the separate show and hide tags: show then hide queues [show, hide]. A
        // second show removes the old show and appends the new one, giving [hide, show], so replay
        // ends with the button visible.
        ShowRetakeButtonCommand showRetakeButtonCommand = new ShowRetakeButtonCommand();
        this.viewCommands.beforeApply(showRetakeButtonCommand);
        if (this.hasNotView()) {
            return;
        }
        for (RegistrationV2PhotoStepView v : this.views) {
            v.showRetakeButton();
        }
        this.viewCommands.afterApply(showRetakeButtonCommand);
    }

    /**
     * Command classes are inner, not static, so each instance keeps a reference to this ViewState.
     * The tag passed to super must be distinct for each method, because AddToEndSingleStrategy
     * matches earlier commands by tag, and two methods sharing a tag would replace each other's
     * queued calls.
     */
    public class SetScreenTitleCommand extends ViewCommand<RegistrationV2PhotoStepView> {
        /**
         * Final, so replay hands the view the value captured at call time; a later setScreenTitle
         * creates a new command rather than changing this one.
         */
        public final String title;

        SetScreenTitleCommand(String title) {
            super("setScreenTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        /**
         * callView and apply do the same thing; apply is the entry point the queue uses when it
         * replays commands to a newly attached view.
         */
        public void callView(RegistrationV2PhotoStepView mvpView) {
            mvpView.setScreenTitle(this.title);
        }

        @Override
        public void apply(RegistrationV2PhotoStepView mvpView) {
            callView(mvpView);
        }
    }

    public class SetStepTitleCommand extends ViewCommand<RegistrationV2PhotoStepView> {
        /**
         * Holds the title given to setStepTitle. A later call replaces this queued command rather
         * than adding a second one.
         */
        public final String title;

        SetStepTitleCommand(String title) {
            super("setStepTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        public void callView(RegistrationV2PhotoStepView mvpView) {
            mvpView.setStepTitle(this.title);
        }

        @Override
        public void apply(RegistrationV2PhotoStepView mvpView) {
            callView(mvpView);
        }
    }

    public class SetActionButtonTitleCommand extends ViewCommand<RegistrationV2PhotoStepView> {
        /**
         * Independent of the progress commands: setting the title does not clear queued show or
         * hide progress commands.
         */
        public final String title;

        SetActionButtonTitleCommand(String title) {
            super("setActionButtonTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        public void callView(RegistrationV2PhotoStepView mvpView) {
            mvpView.setActionButtonTitle(this.title);
        }

        @Override
        public void apply(RegistrationV2PhotoStepView mvpView) {
            callView(mvpView);
        }
    }

    public class SetSkipButtonTitleCommand extends ViewCommand<RegistrationV2PhotoStepView> {
        public final String title;

        SetSkipButtonTitleCommand(String title) {
            super("setSkipButtonTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        public void callView(RegistrationV2PhotoStepView mvpView) {
            mvpView.setSkipButtonTitle(this.title);
        }

        @Override
        public void apply(RegistrationV2PhotoStepView mvpView) {
            callView(mvpView);
        }
    }

    public class SetPhotoDescriptionCommand extends ViewCommand<RegistrationV2PhotoStepView> {
        /**
         * Kept apart from the retake description by tag, so setting one description never drops
         * the other from the queue.
         */
        public final String description;

        SetPhotoDescriptionCommand(String description) {
            super("setPhotoDescription", AddToEndSingleStrategy.class);
            this.description = description;
        }

        public void callView(RegistrationV2PhotoStepView mvpView) {
            mvpView.setPhotoDescription(this.description);
        }

        @Override
        public void apply(RegistrationV2PhotoStepView mvpView) {
            callView(mvpView);
        }
    }

    public class SetExplanationLayoutCommand extends ViewCommand<RegistrationV2PhotoStepView> {
        /**
         * Stored as the raw int received and handed back unchanged on replay.
         */
        public final int layout;

        SetExplanationLayoutCommand(int layout) {
            super("setExplanationLayout", AddToEndSingleStrategy.class);
            this.layout = layout;
        }

        public void callView(RegistrationV2PhotoStepView mvpView) {
            mvpView.setExplanationLayout(this.layout);
        }

        @Override
        public void apply(RegistrationV2PhotoStepView mvpView) {
            callView(mvpView);
        }
    }

    public class SetRetakeButtonTitleCommand extends ViewCommand<RegistrationV2PhotoStepView> {
        /**
         * Holds the retake button title. It is replayed even while a hideRetakeButton command sits
         * in the queue, because the title and visibility use different tags.
         */
        public final String title;

        SetRetakeButtonTitleCommand(String title) {
            super("setRetakeButtonTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        public void callView(RegistrationV2PhotoStepView mvpView) {
            mvpView.setRetakeButtonTitle(this.title);
        }

        @Override
        public void apply(RegistrationV2PhotoStepView mvpView) {
            callView(mvpView);
        }
    }

    public class SetRetakeDescriptionCommand extends ViewCommand<RegistrationV2PhotoStepView> {
        /**
         * Captured when setRetakeDescription is called and replayed to each view that attaches
         * while this command is still queued.
         */
        public final String description;

        SetRetakeDescriptionCommand(String description) {
            super("setRetakeDescription", AddToEndSingleStrategy.class);
            this.description = description;
        }

        public void callView(RegistrationV2PhotoStepView mvpView) {
            mvpView.setRetakeDescription(this.description);
        }

        @Override
        public void apply(RegistrationV2PhotoStepView mvpView) {
            callView(mvpView);
        }
    }

    public class ShowRetakeButtonCommand extends ViewCommand<RegistrationV2PhotoStepView> {
        /**
         * No arguments: the command carries only its tag and strategy.
         */
        ShowRetakeButtonCommand() {
            super("showRetakeButton", AddToEndSingleStrategy.class);
        }

        public void callView(RegistrationV2PhotoStepView mvpView) {
            mvpView.showRetakeButton();
        }

        @Override
        public void apply(RegistrationV2PhotoStepView mvpView) {
            callView(mvpView);
        }
    }

    public class HideRetakeButtonCommand extends ViewCommand<RegistrationV2PhotoStepView> {
        /**
         * The tag differs from showRetakeButton's, so queuing this command does not remove a
         * queued show command.
         */
        HideRetakeButtonCommand() {
            super("hideRetakeButton", AddToEndSingleStrategy.class);
        }

        public void callView(RegistrationV2PhotoStepView mvpView) {
            mvpView.hideRetakeButton();
        }

        @Override
        public void apply(RegistrationV2PhotoStepView mvpView) {
            callView(mvpView);
        }
    }

    public class TakePhotoCommand extends ViewCommand<RegistrationV2PhotoStepView> {
        /**
         * photoType and enabled are captured together so a delayed delivery reaches the view with
         * the same pair that was requested.
         */
        public final Photo.Type photoType;

        public final boolean enabled;

        TakePhotoCommand(Photo.Type photoType, boolean enabled) {
            // The one-execution strategy is what makes this command drop out of the queue after
            // its first delivery, unlike the AddToEndSingleStrategy commands.
            super("takePhoto", OneExecutionStateStrategy.class);
            this.photoType = photoType;
            this.enabled = enabled;
        }

        public void callView(RegistrationV2PhotoStepView mvpView) {
            mvpView.takePhoto(this.photoType, this.enabled);
        }

        @Override
        public void apply(RegistrationV2PhotoStepView mvpView) {
            callView(mvpView);
        }
    }

    public class ShowPopUpMessageCommand extends ViewCommand<RegistrationV2PhotoStepView> {
        /**
         * Each pop-up keeps its own message; queued messages are not merged.
         */
        public final String message;

        ShowPopUpMessageCommand(String message) {
            super("showPopUpMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        public void callView(RegistrationV2PhotoStepView mvpView) {
            mvpView.showPopUpMessage(this.message);
        }

        @Override
        public void apply(RegistrationV2PhotoStepView mvpView) {
            callView(mvpView);
        }
    }

    public class ShowActionButtonProgressCommand extends ViewCommand<RegistrationV2PhotoStepView> {
        ShowActionButtonProgressCommand() {
            // Stays queued after delivery, so a view that reattaches shows progress again unless a
            // later hide command follows it in the queue.
            super("showActionButtonProgress", AddToEndSingleStrategy.class);
        }

        public void callView(RegistrationV2PhotoStepView mvpView) {
            mvpView.showActionButtonProgress();
        }

        @Override
        public void apply(RegistrationV2PhotoStepView mvpView) {
            callView(mvpView);
        }
    }

    public class HideActionButtonProgressCommand extends ViewCommand<RegistrationV2PhotoStepView> {
        HideActionButtonProgressCommand() {
            // Replayed after any earlier show command in the queue, which is what leaves the
            // reattached view without progress.
            super("hideActionButtonProgress", AddToEndSingleStrategy.class);
        }

        public void callView(RegistrationV2PhotoStepView mvpView) {
            mvpView.hideActionButtonProgress();
        }

        @Override
        public void apply(RegistrationV2PhotoStepView mvpView) {
            callView(mvpView);
        }
    }

    public class ShowSkipButtonCommand extends ViewCommand<RegistrationV2PhotoStepView> {
        ShowSkipButtonCommand() {
            // Has no payload; which of show or hide applies after replay depends only on their
            // order in the queue.
            super("showSkipButton", AddToEndSingleStrategy.class);
        }

        public void callView(RegistrationV2PhotoStepView mvpView) {
            mvpView.showSkipButton();
        }

        @Override
        public void apply(RegistrationV2PhotoStepView mvpView) {
            callView(mvpView);
        }
    }

    public class HideSkipButtonCommand extends ViewCommand<RegistrationV2PhotoStepView> {
        HideSkipButtonCommand() {
            // Removes only an earlier hideSkipButton command when queued, never a showSkipButton
            // command.
            super("hideSkipButton", AddToEndSingleStrategy.class);
        }

        public void callView(RegistrationV2PhotoStepView mvpView) {
            mvpView.hideSkipButton();
        }

        @Override
        public void apply(RegistrationV2PhotoStepView mvpView) {
            callView(mvpView);
        }
    }

    public class SetVideoTutorialButtonTitleCommand extends ViewCommand<RegistrationV2PhotoStepView> {
        /**
         * Holds only the title; whether the button is visible is tracked by the separate
         * visibility command.
         */
        public final String title;

        SetVideoTutorialButtonTitleCommand(String title) {
            super("setVideoTutorialButtonTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        public void callView(RegistrationV2PhotoStepView mvpView) {
            mvpView.setVideoTutorialButtonTitle(this.title);
        }

        @Override
        public void apply(RegistrationV2PhotoStepView mvpView) {
            callView(mvpView);
        }
    }

    public class SetVideoTutorialButtonVisibleCommand extends ViewCommand<RegistrationV2PhotoStepView> {
        /**
         * The single boolean stands in for a show and hide pair: false and true share this
         * command's tag, so the latest call replaces the earlier one in the queue.
         */
        public final boolean visible;

        SetVideoTutorialButtonVisibleCommand(boolean visible) {
            super("setVideoTutorialButtonVisible", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        public void callView(RegistrationV2PhotoStepView mvpView) {
            mvpView.setVideoTutorialButtonVisible(this.visible);
        }

        /**
         * Delegates to callView so replay and direct use set the same visibility.
         */
        @Override
        public void apply(RegistrationV2PhotoStepView mvpView) {
            callView(mvpView);
        }
    }
}
