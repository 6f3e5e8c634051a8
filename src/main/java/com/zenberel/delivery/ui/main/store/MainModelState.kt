package com.zenberel.delivery.ui.main.store

import app.announcement.Announcement
import com.zenberel.delivery.model.contract.model.entity.DetailedContract
import com.zenberel.delivery.ui.main.MainTab
import ru.mibetec.base.model.country.Country
import ru.mibetec.model.courier.local.models.Courier
import ru.mibetec.model.partner.local.PartnerRequest

/**
 * What the main screen knows. [route] tells which part of the app the activity shows: nothing yet
 * (the courier is still loading), the unauthorized flow, the waiting page or the tabs.
 */
data class MainModelState(
    val route: Route = Route.LOADING,
    val courier: Courier? = null,
    val country: Country? = null,
    val pages: List<MainTab> = emptyList(),
    val selectedTab: MainTab? = null,
    val activeOrdersCount: Int = 0,
    val notice: NoticeState = NoticeState(),
    val alert: Throwable? = null,
    val activeOrder: ActiveOrder? = null,
    val contract: DetailedContract? = null,
    val announcements: List<Announcement> = emptyList(),
    val partnerRequests: List<PartnerRequest> = emptyList(),
    val launches: Int = 0,
    val isAttached: Boolean = false,
) {

    enum class Route { LOADING, UNAUTHORIZED, WAITING_PAGE, TABS }

    /** The notifications notice: hidden until the list is loaded, "none" when it is empty. */
    data class NoticeState(val count: Int = 0, val isVisible: Boolean = false) {
        val isNone: Boolean get() = count == 0
    }

    data class ActiveOrder(val orderId: String, val title: String, val subtitle: String?, val iconUrl: String?)
}
