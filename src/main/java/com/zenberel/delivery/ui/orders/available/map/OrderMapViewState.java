/*
 * Records each call made to the available-orders map view as a command object and forwards it to
 * every attached view, so that a view which attaches later, or attaches again, gets the queued
 * state replayed. Each interface method builds its own nested command and passes it to
 * viewCommands.beforeApply, where the command's strategy updates the queue. The method then
 * returns early if no view is attached; otherwise it calls the same method on each view in views
 * and finishes with viewCommands.afterApply. AddToEndSingleStrategy keeps only the newest command
 * of a given class in the queue, and that command is replayed on every attach.
 * OneExecutionStateStrategy commands are removed once afterApply runs, so each one reaches a view
 * only once. The view method that a command's apply calls is the one that built it, whatever the
 * command class is called.
 */
package com.zenberel.delivery.ui.orders.available.map;

import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsSection;

import java.util.List;

import com.zenberel.delivery.ui.heatmap.HeatmapLegend;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.mibetec.model.order.local.Order;
import ru.mibetec.model.order_list.local.RefreshId;

/**
 * The views set and the viewCommands queue come from MvpViewState. Every method below follows the
 * same four steps in the same order: queue, check for a view, forward, then afterApply.
 */
public class OrderMapViewState extends MvpViewState<AvailableOrdersMapView> implements AvailableOrdersMapView {

    /**
     * Replays showOrderError with the order id and refresh id from the original call. Under
     * OneExecutionStateStrategy it is delivered once and then dropped from the queue.
     */
    public class OpenOrderDetailsCommand extends ViewCommand<AvailableOrdersMapView> {

        public final String orderId;
        public final RefreshId refreshId;

        OpenOrderDetailsCommand(String orderId, RefreshId refreshId) {
            // The first argument is the command's tag string. How the queue treats the command is
            // decided by the strategy class passed as the second argument.
            super("openOrderDetails", OneExecutionStateStrategy.class);
            this.orderId = orderId;
            this.refreshId = refreshId;
        }

        @Override
        public void apply(AvailableOrdersMapView view) {
            view.showOrderError(orderId, refreshId);
        }
    }

    @Override
    public void showOrderError(String orderId, RefreshId refreshId) {
        OpenOrderDetailsCommand command = new OpenOrderDetailsCommand(orderId, refreshId);
        // Queuing has to happen before the view check. Otherwise a call made while no view is
        // attached would not be stored and could never be replayed.
        viewCommands.beforeApply(command);

        // Returning here skips afterApply, so a one-execution command stays queued until a view
        // attaches. For example, showOrderError("42", r) with no view is applied once when a view
        // attaches and is then removed.
        if (hasNotView())
            return;

        for (AvailableOrdersMapView view : views) {
            // The view is called directly with the method's own arguments, not through
            // command.apply. The effect is the same because apply passes the same stored values.
            view.showOrderError(orderId, refreshId);
        }

        // Runs once, after all attached views have been called. For this one-execution command it
        // removes the entry, so a view that reattaches later does not get the call again.
        viewCommands.afterApply(command);
    }

    /**
     * Replays showRefreshedOrder with the batch id and refresh id. The long batch id is held in a
     * final primitive field, so the replayed value matches the one passed to the call.
     */
    public class OpenOrderBatchDetailsCommand extends ViewCommand<AvailableOrdersMapView> {

        public final long batchId;
        public final RefreshId refreshId;

        OpenOrderBatchDetailsCommand(long batchId, RefreshId refreshId) {
            super("openOrderBatchDetails", OneExecutionStateStrategy.class);
            this.batchId = batchId;
            this.refreshId = refreshId;
        }

        @Override
        public void apply(AvailableOrdersMapView view) {
            view.showRefreshedOrder(batchId, refreshId);
        }
    }

    @Override
    public void showRefreshedOrder(long batchId, RefreshId refreshId) {
        // Has the same queue, check, forward and afterApply order as showOrderError. A call made
        // while no view is attached waits in the queue and is delivered once.
        OpenOrderBatchDetailsCommand command = new OpenOrderBatchDetailsCommand(batchId, refreshId);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (AvailableOrdersMapView view : views) {
            view.showRefreshedOrder(batchId, refreshId);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays setSearchEnabled with the stored flag. Under AddToEndSingleStrategy, calling
     * setSearchEnabled(true) and then setSearchEnabled(false) leaves only the false command
     * queued, so an attaching view ends up with search disabled.
     */
    public class SetOrdersLayerToggleVisibleCommand extends ViewCommand<AvailableOrdersMapView> {

        public final boolean visible;

        SetOrdersLayerToggleVisibleCommand(boolean visible) {
            super("setOrdersLayerToggleVisible", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(AvailableOrdersMapView view) {
            view.setSearchEnabled(visible);
        }
    }

    @Override
    public void setSearchEnabled(boolean enabled) {
        // The enabled argument is stored in the command's visible field, and apply passes that
        // field back to setSearchEnabled.
        SetOrdersLayerToggleVisibleCommand command = new SetOrdersLayerToggleVisibleCommand(enabled);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (AvailableOrdersMapView view : views) {
            view.setSearchEnabled(enabled);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays setBatchMode with the stored flag. Only the most recent setBatchMode value stays
     * queued, and it is reapplied on every attach.
     */
    public class SetOrdersLayerEnabledCommand extends ViewCommand<AvailableOrdersMapView> {

        public final boolean enabled;

        SetOrdersLayerEnabledCommand(boolean enabled) {
            super("setOrdersLayerEnabled", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(AvailableOrdersMapView view) {
            view.setBatchMode(enabled);
        }
    }

    @Override
    public void setBatchMode(boolean enabled) {
        SetOrdersLayerEnabledCommand command = new SetOrdersLayerEnabledCommand(enabled);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (AvailableOrdersMapView view : views) {
            view.setBatchMode(enabled);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays setFilterEnabled. The method's parameter, contentForUserType, is stored in the field
     * visible and handed back unchanged when the command is applied.
     */
    public class DisplayItemsUpdatingIndicatorCommand extends ViewCommand<AvailableOrdersMapView> {

        public final boolean visible;

        DisplayItemsUpdatingIndicatorCommand(boolean visible) {
            super("displayItemsUpdatingIndicator", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(AvailableOrdersMapView view) {
            view.setFilterEnabled(visible);
        }
    }

    @Override
    public void setFilterEnabled(boolean contentForUserType) {
        // Because this command's class differs from the other boolean commands, a setFilterEnabled
        // call never removes a queued setSearchEnabled or setBatchMode command.
        DisplayItemsUpdatingIndicatorCommand command = new DisplayItemsUpdatingIndicatorCommand(contentForUserType);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (AvailableOrdersMapView view : views) {
            view.setFilterEnabled(contentForUserType);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays setLoading. For example, setLoading(true) followed by setLoading(false) while
     * detached leaves one command holding false, so the attaching view receives only
     * setLoading(false).
     */
    public class SetHexagonsLayerEnabledCommand extends ViewCommand<AvailableOrdersMapView> {

        public final boolean enabled;

        SetHexagonsLayerEnabledCommand(boolean enabled) {
            super("setHexagonsLayerEnabled", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(AvailableOrdersMapView view) {
            view.setLoading(enabled);
        }
    }

    @Override
    public void setLoading(boolean enabled) {
        // Only the newest setLoading value is kept. It is still replayed on every later attach
        // because this strategy does nothing in afterApply.
        SetHexagonsLayerEnabledCommand command = new SetHexagonsLayerEnabledCommand(enabled);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (AvailableOrdersMapView view : views) {
            view.setLoading(enabled);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays setRefreshing with the stored visible flag. The most recent value is the only one
     * kept in the queue.
     */
    public class SetSelectedItemControlsCommand extends ViewCommand<AvailableOrdersMapView> {

        public final boolean visible;

        SetSelectedItemControlsCommand(boolean visible) {
            super("setSelectedItemControls", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(AvailableOrdersMapView view) {
            view.setRefreshing(visible);
        }
    }

    @Override
    public void setRefreshing(boolean visible) {
        SetSelectedItemControlsCommand command = new SetSelectedItemControlsCommand(visible);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (AvailableOrdersMapView view : views) {
            view.setRefreshing(visible);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays showUpdateError. Under AddToEndSingleStrategy the last error message stays queued
     * after it is shown, so each reattach shows it again until a later showUpdateError replaces
     * it.
     */
    public class DisplayUpdateErrorCommand extends ViewCommand<AvailableOrdersMapView> {

        public final String message;

        DisplayUpdateErrorCommand(String message) {
            super("displayUpdateError", AddToEndSingleStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(AvailableOrdersMapView view) {
            view.showUpdateError(message);
        }
    }

    @Override
    public void showUpdateError(String error) {
        // The error string is stored by reference in the command's message field, and the same
        // string is sent to the attached views right away.
        DisplayUpdateErrorCommand command = new DisplayUpdateErrorCommand(error);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (AvailableOrdersMapView view : views) {
            view.showUpdateError(error);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays showUpdateCompleteMessage. Like the update error, the latest message remains queued
     * and is delivered again whenever a view attaches.
     */
    public class DisplayUpdateCompleteMessageCommand extends ViewCommand<AvailableOrdersMapView> {

        public final String message;

        DisplayUpdateCompleteMessageCommand(String message) {
            super("displayUpdateCompleteMessage", AddToEndSingleStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(AvailableOrdersMapView view) {
            view.showUpdateCompleteMessage(message);
        }
    }

    @Override
    public void showUpdateCompleteMessage(String message) {
        DisplayUpdateCompleteMessageCommand command = new DisplayUpdateCompleteMessageCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (AvailableOrdersMapView view : views) {
            view.showUpdateCompleteMessage(message);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Has no arguments, so repeated showNoInternetError calls leave exactly one instance in the
     * queue. That instance is not removed after it runs and is reapplied on each attach.
     */
    public class DisplayNoInternetErrorCommand extends ViewCommand<AvailableOrdersMapView> {

        DisplayNoInternetErrorCommand() {
            super("displayNoInternetError", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AvailableOrdersMapView view) {
            view.showNoInternetError();
        }
    }

    @Override
    public void showNoInternetError() {
        DisplayNoInternetErrorCommand command = new DisplayNoInternetErrorCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (AvailableOrdersMapView view : views) {
            view.showNoInternetError();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays showOrderOnMap with the stored Order reference. It runs once per queued call and is
     * then dropped.
     */
    public class OpenAcceptOrderDialogCommand extends ViewCommand<AvailableOrdersMapView> {

        public final Order order;

        OpenAcceptOrderDialogCommand(Order order) {
            super("openAcceptOrderDialog", OneExecutionStateStrategy.class);
            this.order = order;
        }

        @Override
        public void apply(AvailableOrdersMapView view) {
            view.showOrderOnMap(order);
        }
    }

    @Override
    public void showOrderOnMap(Order order) {
        // Several calls made while detached each stay queued, because this strategy does not merge
        // commands. On attach they are delivered in call order, and afterApply removes each one.
        OpenAcceptOrderDialogCommand command = new OpenAcceptOrderDialogCommand(order);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (AvailableOrdersMapView view : views) {
            view.showOrderOnMap(order);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays showOrdersOnMap. The items list is stored exactly as passed, so if the caller
     * changes that list after the call, a later replay shows the changed contents.
     */
    public class ShowOrderItemsCommand extends ViewCommand<AvailableOrdersMapView> {

        public final List items;
        public final boolean animate;

        /**
         * The animate flag is replayed as it was given, so a view attaching later repeats the
         * animation choice of the original call.
         */
        ShowOrderItemsCommand(List items, boolean animate) {
            super("showOrderItems", AddToEndSingleStrategy.class);
            this.items = items;
            this.animate = animate;
        }

        @Override
        public void apply(AvailableOrdersMapView view) {
            view.showOrdersOnMap(items, animate);
        }
    }

    @Override
    public void showOrdersOnMap(List items, boolean animate) {
        // Only the latest showOrdersOnMap command stays queued. A new item list replaces the
        // previous one in the replay.
        ShowOrderItemsCommand command = new ShowOrderItemsCommand(items, animate);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (AvailableOrdersMapView view : views) {
            view.showOrdersOnMap(items, animate);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays showOrdersList with the stored points list and animate flag. The list is held by
     * reference.
     */
    public class CenterOnAreaCommand extends ViewCommand<AvailableOrdersMapView> {

        public final List points;
        public final boolean animate;

        CenterOnAreaCommand(List points, boolean animate) {
            super("centerOnArea", AddToEndSingleStrategy.class);
            this.points = points;
            this.animate = animate;
        }

        @Override
        public void apply(AvailableOrdersMapView view) {
            view.showOrdersList(points, animate);
        }
    }

    @Override
    public void showOrdersList(List points, boolean animate) {
        // Follows the same flow as the other methods. The local variable's name does not change
        // the behaviour.
        CenterOnAreaCommand centerOnAreaCommand = new CenterOnAreaCommand(points, animate);
        viewCommands.beforeApply(centerOnAreaCommand);

        if (hasNotView())
            return;

        for (AvailableOrdersMapView view : views) {
            view.showOrdersList(points, animate);
        }

        viewCommands.afterApply(centerOnAreaCommand);
    }

    /**
     * Replays centerOnCourier. Having no arguments, it keeps one queued instance that is reapplied
     * on every attach.
     */
    public class ClearOrderItemsCommand extends ViewCommand<AvailableOrdersMapView> {

        ClearOrderItemsCommand() {
            super("clearOrderItems", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AvailableOrdersMapView view) {
            view.centerOnCourier();
        }
    }


    @Override
    public void centerOnCourier() {
        ClearOrderItemsCommand command = new ClearOrderItemsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (AvailableOrdersMapView view : views) {
            view.centerOnCourier();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays showOrderSummary with the title, message and button text values and the batch id. It
     * is delivered once, then removed from the queue.
     */
    public class ShowOrderBatchAcceptedMessageCommand extends ViewCommand<AvailableOrdersMapView> {

        public final CharSequence title;
        public final CharSequence message;
        public final CharSequence buttonText;

        public final long batchId;

        ShowOrderBatchAcceptedMessageCommand(CharSequence title,
                                             CharSequence message,
                                             CharSequence buttonText,
                                             long batchId) {
            super("showOrderBatchAcceptedMessage", OneExecutionStateStrategy.class);
            this.title = title;
            this.message = message;
            this.buttonText = buttonText;
            this.batchId = batchId;
        }

        @Override
        public void apply(AvailableOrdersMapView view) {
            view.showOrderSummary(title, message, buttonText, batchId);
        }
    }

    @Override
    public void showOrderSummary(CharSequence title,
                                 CharSequence message,
                                 CharSequence buttonText,
                                 long batchId) {
        // All four arguments are captured before the view check, so a summary requested while
        // detached still appears once after a view attaches.
        ShowOrderBatchAcceptedMessageCommand command = new ShowOrderBatchAcceptedMessageCommand(title, message, buttonText, batchId);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (AvailableOrdersMapView view : views) {
            view.showOrderSummary(title, message, buttonText, batchId);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays updateOrdersList with the stored list. Under OneExecutionStateStrategy each call's
     * list reaches a view once, and it is gone from the queue after that.
     */
    public class ShowHeatmapPolygonsCommand extends ViewCommand<AvailableOrdersMapView> {

        public final List polygons;

        ShowHeatmapPolygonsCommand(List polygons) {
            super("showHeatmapPolygons", OneExecutionStateStrategy.class);
            this.polygons = polygons;
        }

        @Override
        public void apply(AvailableOrdersMapView view) {
            view.updateOrdersList(polygons);
        }
    }

    @Override
    public void updateOrdersList(List polygons) {
        // Since one-execution commands are not merged, two calls made while detached queue two
        // commands, and both lists are delivered in order on attach.
        ShowHeatmapPolygonsCommand command = new ShowHeatmapPolygonsCommand(polygons);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (AvailableOrdersMapView view : views) {
            view.updateOrdersList(polygons);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays showOrderPins. The method's orders argument is stored in the field polygons and
     * passed back unchanged when the command is applied.
     */
    public class RemoveHeatmapPolygonsCommand extends ViewCommand<AvailableOrdersMapView> {

        public final List polygons;

        RemoveHeatmapPolygonsCommand(List polygons) {
            super("removeHeatmapPolygons", OneExecutionStateStrategy.class);
            this.polygons = polygons;
        }

        @Override
        public void apply(AvailableOrdersMapView view) {
            view.showOrderPins(polygons);
        }
    }

    @Override
    public void showOrderPins(List orders) {
        RemoveHeatmapPolygonsCommand command = new RemoveHeatmapPolygonsCommand(orders);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (AvailableOrdersMapView view : views) {
            view.showOrderPins(orders);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays showTitle with the stored message. It is delivered once per call and then removed.
     */
    public class ShowErrorCommand extends ViewCommand<AvailableOrdersMapView> {

        public final String message;

        ShowErrorCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(AvailableOrdersMapView view) {
            view.showTitle(message);
        }
    }

    @Override
    public void showTitle(String message) {
        ShowErrorCommand command = new ShowErrorCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (AvailableOrdersMapView view : views) {
            view.showTitle(message);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays showOrderDialog with the title, message, confirm text and cancel text. The
     * one-execution strategy keeps the dialog from being shown again after a reattach.
     */
    public class ShowNonCashOrderWarningCommand extends ViewCommand<AvailableOrdersMapView> {

        public final CharSequence title;
        public final CharSequence message;
        public final CharSequence confirmText;
        public final CharSequence cancelText;

        ShowNonCashOrderWarningCommand(CharSequence title,
                                       CharSequence message,
                                       CharSequence confirmText,
                                       CharSequence cancelText) {
            super("showNonCashOrderWarning", OneExecutionStateStrategy.class);

            this.title = title;
            this.message = message;
            this.confirmText = confirmText;
            this.cancelText = cancelText;
        }

        @Override
        public void apply(AvailableOrdersMapView view) {
            view.showOrderDialog(title, message, confirmText, cancelText);
        }
    }

    @Override
    public void showOrderDialog(CharSequence title,
                                CharSequence message,
                                CharSequence confirmText,
                                CharSequence cancelText) {
        // If no view is attached, the command waits in the queue and is shown once when a view
        // attaches.
        ShowNonCashOrderWarningCommand command = new ShowNonCashOrderWarningCommand(title, message, confirmText, cancelText);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (AvailableOrdersMapView view : views) {
            view.showOrderDialog(title, message, confirmText, cancelText);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays showOrderDetails with the same four CharSequence values. It is delivered once and
     * then dropped, like the dialog command above.
     */
    public class ShowAcceptOrderBatchWarningDialogCommand extends ViewCommand<AvailableOrdersMapView> {

        public final CharSequence title;
        public final CharSequence message;
        public final CharSequence confirmText;
        public final CharSequence cancelText;

        ShowAcceptOrderBatchWarningDialogCommand(CharSequence title,
                                                 CharSequence message,
                                                 CharSequence confirmText,
                                                 CharSequence cancelText) {
            super("showAcceptOrderBatchWarningDialog", OneExecutionStateStrategy.class);

            this.title = title;
            this.message = message;
            this.confirmText = confirmText;
            this.cancelText = cancelText;
        }

        @Override
        public void apply(AvailableOrdersMapView view) {
            view.showOrderDetails(title, message, confirmText, cancelText);
        }
    }

    @Override
    public void showOrderDetails(CharSequence title,
                                 CharSequence message,
                                 CharSequence confirmText,
                                 CharSequence cancelText) {
        // Values are stored as CharSequence references. Whatever those objects hold when the
        // command is applied is what the view receives.
        ShowAcceptOrderBatchWarningDialogCommand command = new ShowAcceptOrderBatchWarningDialogCommand(title, message, confirmText, cancelText);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (AvailableOrdersMapView view : views) {
            view.showOrderDetails(title, message, confirmText, cancelText);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays hideBottomSheet. With no arguments and AddToEndSingleStrategy, one instance stays
     * queued and runs on every attach.
     */
    public class ShowAcceptOrderBatchProgressCommand extends ViewCommand<AvailableOrdersMapView> {

        ShowAcceptOrderBatchProgressCommand() {
            super("showAcceptOrderBatchProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AvailableOrdersMapView view) {
            view.hideBottomSheet();
        }
    }

    @Override
    public void hideBottomSheet() {
        ShowAcceptOrderBatchProgressCommand command = new ShowAcceptOrderBatchProgressCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (AvailableOrdersMapView view : views) {
            view.hideBottomSheet();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays hideKeyboard. A single queued instance is kept and reapplied whenever a view
     * attaches.
     */
    public class HideAcceptOrderBatchProgressCommand extends ViewCommand<AvailableOrdersMapView> {

        HideAcceptOrderBatchProgressCommand() {
            super("hideAcceptOrderBatchProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AvailableOrdersMapView view) {
            view.hideKeyboard();
        }
    }

    @Override
    public void hideKeyboard() {
        HideAcceptOrderBatchProgressCommand command = new HideAcceptOrderBatchProgressCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (AvailableOrdersMapView view : views) {
            view.hideKeyboard();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays showBanner with the stored legend. The newest legend replaces any earlier queued
     * ShowLegendCommand.
     */
    public class ShowLegendCommand extends ViewCommand<AvailableOrdersMapView> {

        public final HeatmapLegend legend;

        ShowLegendCommand(HeatmapLegend legend) {
            super("showLegend", AddToEndSingleStrategy.class);
            this.legend = legend;
        }

        @Override
        public void apply(AvailableOrdersMapView view) {
            view.showBanner(legend);
        }
    }

    /**
     * hideLegend uses a separate command class, so neither call removes the other's command. For
     * example, showBanner(a) then hideLegend() queues [ShowLegend a, HideLegend], and a later
     * showBanner(b) turns the queue into [HideLegend, ShowLegend b].
     */
    @Override
    public void showBanner(HeatmapLegend legend) {
        ShowLegendCommand command = new ShowLegendCommand(legend);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (AvailableOrdersMapView view : views) {
            view.showBanner(legend);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays showEmptyState once. Because it carries no data, its only effect is the call itself,
     * which is not repeated after a reattach.
     */
    public class ClearMapElementsCommand extends ViewCommand<AvailableOrdersMapView> {

        ClearMapElementsCommand() {
            super("clearMapElements", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AvailableOrdersMapView view) {
            view.showEmptyState();
        }
    }

    @Override
    public void showEmptyState() {
        ClearMapElementsCommand command = new ClearMapElementsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (AvailableOrdersMapView view : views) {
            view.showEmptyState();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays hideProgress once per call, then removes itself from the queue.
     */
    public class HideHeatmapPopupCommand extends ViewCommand<AvailableOrdersMapView> {

        HideHeatmapPopupCommand() {
            super("hideHeatmapPopup", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AvailableOrdersMapView view) {
            view.hideProgress();
        }
    }

    @Override
    public void hideProgress() {
        HideHeatmapPopupCommand command = new HideHeatmapPopupCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (AvailableOrdersMapView view : views) {
            view.hideProgress();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays moveMapCamera with the latitude, longitude, zoom and animate values. Only the most
     * recent camera move stays queued.
     */
    public class CenterCameraOnLocationCommand extends ViewCommand<AvailableOrdersMapView> {

        public final double latitude;
        public final double longitude;
        public final float zoom;
        public final boolean animate;

        CenterCameraOnLocationCommand(double latitude, double longitude, float zoom, boolean animate) {
            super("centerCameraOnLocation", AddToEndSingleStrategy.class);
            this.latitude = latitude;
            this.longitude = longitude;
            this.zoom = zoom;
            this.animate = animate;
        }

        @Override
        public void apply(AvailableOrdersMapView view) {
            view.moveMapCamera(latitude, longitude, zoom, animate);
        }
    }

    @Override
    public void moveMapCamera(double latitude, double longitude, float zoom, boolean animate) {
        // For example, moveMapCamera(1.0, 2.0, 15f, true) followed by moveMapCamera(3.0, 4.0, 12f,
        // false) leaves a single queued command, so an attaching view jumps straight to 3.0, 4.0
        // at zoom 12 without animation.
        CenterCameraOnLocationCommand command = new CenterCameraOnLocationCommand(latitude, longitude, zoom, animate);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (AvailableOrdersMapView view : views) {
            view.moveMapCamera(latitude, longitude, zoom, animate);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays setMapVisible with the stored flag. Only the latest value is kept and reapplied on
     * each attach.
     */
    public class SetSelectedItemControlsInstantlyCommand extends ViewCommand<AvailableOrdersMapView> {

        public final boolean visible;

        SetSelectedItemControlsInstantlyCommand(boolean visible) {
            super("setSelectedItemControlsInstantly", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(AvailableOrdersMapView view) {
            view.setMapVisible(visible);
        }
    }

    @Override
    public void setMapVisible(boolean visible) {
        SetSelectedItemControlsInstantlyCommand command = new SetSelectedItemControlsInstantlyCommand(visible);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (AvailableOrdersMapView view : views) {
            view.setMapVisible(visible);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays showProfileSection with the stored section. It is delivered once and then removed.
     */
    public class OpenTurkeySelfEmploymentFlowCommand extends ViewCommand<AvailableOrdersMapView> {

        public final ProfileSettingsSection section;

        OpenTurkeySelfEmploymentFlowCommand(ProfileSettingsSection section) {
            super("openTurkeySelfEmploymentFlow", OneExecutionStateStrategy.class);
            this.section = section;
        }

        @Override
        public void apply(AvailableOrdersMapView view) {
            view.showProfileSection(section);
        }
    }

    @Override
    public void showProfileSection(ProfileSettingsSection section) {
        OpenTurkeySelfEmploymentFlowCommand command = new OpenTurkeySelfEmploymentFlowCommand(section);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (AvailableOrdersMapView view : views) {
            view.showProfileSection(section);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays showOrderGroups with the orders, polygons and markers lists, all held by reference.
     * Its tag is "showMapElements", but queue replacement here goes by command class.
     */
    public class ShowOrderGroupsCommand extends ViewCommand<AvailableOrdersMapView> {

        public final List orders;
        public final List polygons;
        public final List markers;

        ShowOrderGroupsCommand(List orders, List polygons, List markers) {
            super("showMapElements", AddToEndSingleStrategy.class);
            this.orders = orders;
            this.polygons = polygons;
            this.markers = markers;
        }

        @Override
        public void apply(AvailableOrdersMapView view) {
            view.showOrderGroups(orders, polygons, markers);
        }
    }

    @Override
    public void showOrderGroups(List orders,
                                List polygons,
                                List markers) {
        // A new showOrderGroups call replaces the previously queued one, so a view that attaches
        // only ever gets the latest three lists together.
        ShowOrderGroupsCommand command = new ShowOrderGroupsCommand(orders, polygons, markers);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (AvailableOrdersMapView view : views) {
            view.showOrderGroups(orders, polygons, markers);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays clearMarkers once per call. It carries no data and is removed after it runs.
     */
    public class OpenRussiaSelfEmploymentFlowCommand extends ViewCommand<AvailableOrdersMapView> {

        OpenRussiaSelfEmploymentFlowCommand() {
            super("openRussiaSelfEmploymentFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AvailableOrdersMapView view) {
            view.clearMarkers();
        }
    }

    @Override
    public void clearMarkers() {
        OpenRussiaSelfEmploymentFlowCommand command = new OpenRussiaSelfEmploymentFlowCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (AvailableOrdersMapView view : views) {
            view.clearMarkers();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays hideLegend. It stays queued after running, so a reattached view hides the legend
     * again unless the queue has since changed.
     */
    public class HideLegendCommand extends ViewCommand<AvailableOrdersMapView> {

        HideLegendCommand() {
            super("hideLegend", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AvailableOrdersMapView view) {
            view.hideLegend();
        }
    }

    @Override
    public void hideLegend() {
        HideLegendCommand command = new HideLegendCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (AvailableOrdersMapView view : views) {
            view.hideLegend();
        }

        viewCommands.afterApply(command);
    }

    /**
     * It has no arguments and is replaced only by a later showLoadingState call.
     */
    public class ShowLoadingStateCommand extends ViewCommand<AvailableOrdersMapView> {

        ShowLoadingStateCommand() {
            super("showLoadingState", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AvailableOrdersMapView view) {
            view.showLoadingState();
        }
    }

    @Override
    public void showLoadingState() {
        // Because ShowLoadingStateCommand and the setLoading command are different classes, both
        // can sit in the queue at once and are replayed in the order they were called.
        ShowLoadingStateCommand command = new ShowLoadingStateCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (AvailableOrdersMapView view : views) {
            view.showLoadingState();
        }

        // Under AddToEndSingleStrategy, afterApply leaves this command in the queue, so the
        // loading state is shown again on each attach.
        viewCommands.afterApply(command);
    }
}
