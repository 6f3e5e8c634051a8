package com.zenberel.delivery.ui.test_utils.list

import ru.mibetec.base.ui.bottom_panel.SingleChoiceLayout

/**
 * Intermediate selection handler for the test alert.
 */
private class TestAlertSelectionHandler(
    private val items: List<Pair<SingleChoiceLayout.Item, () -> Unit>>
) : (Int) -> Unit {
    /**
     * index must be within items. The selected item's paired callback runs.
     */
    override fun invoke(index: Int) {
        items[index].second()
    }
}
