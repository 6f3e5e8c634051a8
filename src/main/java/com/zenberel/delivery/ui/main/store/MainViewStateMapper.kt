/*
 * Turns the main screen's model state into the view state the UI draws. buildViewState maps each
 * page in the model to a tab item with icons, a localized title, a selected flag and a time-slot
 * badge flag. It then derives the active-orders banner, notice, alert and active-order card from
 * the same state. Strings are resolved through the injected StringResources during mapping, so the
 * view state carries ready text for titles. The mapper keeps no state between calls.
 */
package com.zenberel.delivery.ui.main.store

import app.resources.DrawableRes
import resources.StringRes
import com.borzodelivery.base.tea.ViewStateMapper
import com.zenberel.delivery.ui.main.MainTab
import com.zenberel.delivery.ui.main.store.MainViewState.ActiveOrderInfo
import com.zenberel.delivery.ui.main.store.MainViewState.Alert
import com.zenberel.delivery.ui.main.store.MainViewState.Banner
import com.zenberel.delivery.ui.main.store.MainViewState.Notice
import com.zenberel.delivery.ui.main.store.MainViewState.TabItem
import ru.mibetec.base.resource.strings.StringResources

class MainViewStateMapper(
    private val strings: StringResources
) : ViewStateMapper<MainModelState, MainViewState> {
    override fun buildViewState(state: MainModelState): MainViewState {
        return MainViewState(
            tabs = state.pages.map { tab ->
                val tabTitleId: Int
                val tabIconResId: Int
                val tabSelectedIconResId: Int
                val showTimeSlotsActiveIcon: Boolean
                // Each branch must assign all four vals declared above. Kotlin's
                // definite-assignment check turns a new MainTab entry into a compile error here
                // until its branch is written.
                when (tab) {
                    MainTab.TAKING -> {
                        tabIconResId = DrawableRes.ic_tab_orders
                        tabSelectedIconResId = DrawableRes.ic_tab_orders_selected
                        tabTitleId = StringRes.main_tabs_orders
                        showTimeSlotsActiveIcon = false
                    }
                    MainTab.TIMESLOTS -> {
                        tabIconResId = DrawableRes.ic_tab_reserving
                        tabSelectedIconResId = DrawableRes.ic_tab_reserving_selected
                        tabTitleId = StringRes.main_tabs_reserving
                        // A missing courier counts as zero slots. For example, activeSlotsCount 2
                        // gives true, while 0 or a null courier gives false, so the badge shows
                        // only when a slot is actually active.
                        showTimeSlotsActiveIcon = (state.courier?.activeSlotsCount ?: 0) > 0
                    }
                    MainTab.CONTRACT_ROUTE -> {
                        tabIconResId = DrawableRes.ic_tab_contract_route
                        tabSelectedIconResId = DrawableRes.ic_tab_contract_route_selected
                        tabTitleId = StringRes.main_tabs_contract_route
                        showTimeSlotsActiveIcon = false
                    }
                    MainTab.TAXI_MODE_HOME -> {
                        tabIconResId = DrawableRes.ic_tab_map
                        tabSelectedIconResId = DrawableRes.ic_tab_map_selected
                        tabTitleId = StringRes.main_tabs_map
                        showTimeSlotsActiveIcon = false
                    }
                    // Uses the same icons and title as TAKING, so the two tabs differ only by the
                    // tab value carried in the TabItem.
                    MainTab.TAXI_MODE_ORDERS -> {
                        tabTitleId = StringRes.main_tabs_orders
                        tabIconResId = DrawableRes.ic_tab_orders
                        tabSelectedIconResId = DrawableRes.ic_tab_orders_selected
                        showTimeSlotsActiveIcon = false
                    }
                    MainTab.PROFILE -> {
                        tabTitleId = StringRes.main_tabs_profile
                        tabIconResId = DrawableRes.ic_tab_profile
                        tabSelectedIconResId = DrawableRes.ic_tab_profile_selected
                        showTimeSlotsActiveIcon = false
                    }
                }
                // isSelected is true only for pages equal to selectedTab. If selectedTab is not
                // among pages, no tab appears selected.
                TabItem(
                    tab = tab,
                    iconResId = tabIconResId,
                    selectedIconResId = tabSelectedIconResId,
                    title = strings.getString(tabTitleId),
                    isSelected = tab == state.selectedTab,
                    showTimeSlotsActiveIcon = showTimeSlotsActiveIcon
                )
            },
            activeOrdersBanner = Banner(
                iconResId = DrawableRes.ic_active_orders_banner,
                title = strings.getString(StringRes.main_active_orders_banner_title),
                isVisible = state.activeOrdersCount > 0,
            ),
            notice = when {
                // Visibility is checked first, so a hidden notice yields null whatever isNone
                // says. A visible notice that is not none shows its count with a view action, and
                // a visible none notice maps to NoticeNone.
                !state.notice.isVisible -> null
                !state.notice.isNone -> {
                    Notice.NoticeWithCount(
                        state.notice.count,
                        strings.getString(StringRes.main_notice_action_view),
                    )
                }
                else -> {
                    Notice.NoticeNone
                }
            },
            alert = state.alert?.let {
                // The alert's own content is not read. Any non-null alert produces the same
                // polling-error alert, with the second argument passed as null and the view-action
                // text reused.
                Alert(
                    strings.getString(StringRes.alert_polling_error_title),
                    null,
                    strings.getString(StringRes.main_notice_action_view)
                )
            },
            activeOrderInfo = state.activeOrder?.let {
                // Copies the active order field by field. A null activeOrder leaves
                // activeOrderInfo null.
                ActiveOrderInfo(
                    orderId = it.orderId,
                    title = it.title,
                    subtitle = it.subtitle,
                    iconUrl = it.iconUrl
                )
            }
        )
    }
}
