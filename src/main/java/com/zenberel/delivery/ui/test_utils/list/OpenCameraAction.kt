/*
 * Menu action that delegates straight to the fragment's openCamera method.
 */
package com.zenberel.delivery.ui.test_utils.list

private class OpenCameraAction(
    private val fragment: TestUtilsListFragment
) : () -> Unit {
    override fun invoke() {
        fragment.openCamera()
    }
}
