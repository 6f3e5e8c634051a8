/*
 * Menu action that delegates straight to the fragment's resetTimer method.
 */
package com.zenberel.delivery.ui.test_utils.list

private class ResetTimerAction(
    private val fragment: TestUtilsListFragment
) : () -> Unit {
    override fun invoke() {
        fragment.resetTimer()
    }
}
