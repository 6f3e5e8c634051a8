package com.zenberel.delivery.ui.orders.available

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.mibetec.model.order_list.OrderListItemsMode

/**
 * Forwards view calls to the attached views and keeps them for views that attach later, as each
 * command's strategy decides: screen states are replayed (last one per method), one-shot actions
 * are not.
 */
class `AvailableOrdersView$$State` : MvpViewState<AvailableOrdersView>(), AvailableOrdersView {

    override fun setMapToggleVisible(visible: Boolean) {
        execute(SetMapToggleVisibleCommand(visible))
    }

    private class SetMapToggleVisibleCommand(val visible: Boolean) :
        ViewCommand<AvailableOrdersView>("setMapToggleVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AvailableOrdersView) = view.setMapToggleVisible(visible)
    }

    override fun setMapHintVisible(visible: Boolean) {
        execute(SetMapHintVisibleCommand(visible))
    }

    private class SetMapHintVisibleCommand(val visible: Boolean) :
        ViewCommand<AvailableOrdersView>("setMapHintVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AvailableOrdersView) = view.setMapHintVisible(visible)
    }

    override fun setMapChecked(checked: Boolean) {
        execute(SetMapCheckedCommand(checked))
    }

    private class SetMapCheckedCommand(val checked: Boolean) :
        ViewCommand<AvailableOrdersView>("setMapChecked", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AvailableOrdersView) = view.setMapChecked(checked)
    }

    override fun showList(itemsMode: OrderListItemsMode) {
        execute(ShowListCommand(itemsMode))
    }

    private class ShowListCommand(val itemsMode: OrderListItemsMode) :
        ViewCommand<AvailableOrdersView>("showList", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AvailableOrdersView) = view.showList(itemsMode)
    }

    override fun showMapView() {
        execute(ShowMapViewCommand())
    }

    private class ShowMapViewCommand() :
        ViewCommand<AvailableOrdersView>("showMapView", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AvailableOrdersView) = view.showMapView()
    }

    override fun clearMapPath() {
        execute(ClearMapPathCommand())
    }

    private class ClearMapPathCommand() :
        ViewCommand<AvailableOrdersView>("clearMapPath", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AvailableOrdersView) = view.clearMapPath()
    }

    override fun showMapPath() {
        execute(ShowMapPathCommand())
    }

    private class ShowMapPathCommand() :
        ViewCommand<AvailableOrdersView>("showMapPath", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AvailableOrdersView) = view.showMapPath()
    }

    override fun refreshList() {
        execute(RefreshListCommand())
    }

    private class RefreshListCommand() :
        ViewCommand<AvailableOrdersView>("refreshList", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AvailableOrdersView) = view.refreshList()
    }

    private fun execute(command: ViewCommand<AvailableOrdersView>) {
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { command.apply(it) }
        viewCommands.afterApply(command)
    }
}
