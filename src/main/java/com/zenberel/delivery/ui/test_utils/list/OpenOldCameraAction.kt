/*
 * Menu action that delegates straight to the fragment's openOldCamera method.
 */
package com.zenberel.delivery.ui.test_utils.list

private class OpenOldCameraAction(
    private val fragment: TestUtilsListFragment
) : () -> Unit {
    override fun invoke() {
        fragment.openOldCamera()
    }
}
