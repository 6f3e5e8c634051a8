package com.zenberel.delivery.ui.navigator

import base.BaseActivity

/**
 * Opens the dialogs that let the courier pick the navigator app that routes are shown in.
 */
class ShowOnMapDialog {

    companion object {

        private const val TAG_SELECT_NAVIGATOR = "select_navigator"

        /**
         * Shows the navigator list; [showSelected] marks the current choice and
         * [onlyWholeRouteNavigators] keeps only the navigators that take a whole route.
         */
        @JvmStatic
        fun showNavigatorSelection(
            activity: BaseActivity,
            showSelected: Boolean,
            onlyWholeRouteNavigators: Boolean,
            listener: SelectNavigatorFragment.NavigatorSelectListener,
        ) {
            SelectNavigatorFragment.newInstance(showSelected, onlyWholeRouteNavigators).apply {
                this.listener = listener
            }.show(activity.supportFragmentManager, TAG_SELECT_NAVIGATOR)
        }
    }
}
