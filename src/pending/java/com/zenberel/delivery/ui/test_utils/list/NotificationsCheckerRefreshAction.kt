/*
 * Refreshes the notifications manager checker, then posts a full list redraw to the view's queue
 * so the rows show the updated state.
 */
package com.zenberel.delivery.ui.test_utils.list

/**
 * Action to perform notifications manager refresh.
 */
private class NotificationsCheckerRefreshAction(
    private val fragment: TestUtilsListFragment
) : () -> Unit {
    override fun invoke() {
        fragment.notificationsManagerChecker.refresh()
        fragment.requireView().post { fragment.adapter.notifyDataSetChanged() }
    }
}
