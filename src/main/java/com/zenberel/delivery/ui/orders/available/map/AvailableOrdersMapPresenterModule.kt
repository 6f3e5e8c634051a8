/*
 * Builds the available-orders map presenter from injected providers and the string and color
 * resources, passing each one through by its named parameter. The only value not taken straight
 * from the arguments is the display-mode listener, which is the fragment's parent fragment.
 */
package com.zenberel.delivery.ui.orders.available.map

import com.zenberel.delivery.model.profile_settings.ProfileSettingsProvider
import colors.ColorProvider
import ru.mibetec.base.di.BaseDiModule
import ru.mibetec.base.model.country.CountryProvider
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.model.courier.CourierProvider
import ru.mibetec.model.heatmap.HeatmapProvider
import ru.mibetec.model.order.OrderProvider
import ru.mibetec.model.order_batch.OrderBatchProvider
import ru.mibetec.model.order_list.OrderListProvider
import ru.mibetec.model.region.RegionProvider

class AvailableOrdersMapPresenterModule : BaseDiModule() {
    fun providePresenter(
        fragment: AvailableOrdersMapFragment,
        orderListItemsProvider: OrderListProvider,
        orderProvider: OrderProvider,
        orderBatchProvider: OrderBatchProvider,
        regionProvider: RegionProvider,
        strings: StringResources,
        heatmapProvider: HeatmapProvider,
        countryProviderContract: CountryProvider,
        profileSettingsProvider: ProfileSettingsProvider,
        colors: ColorProvider,
        courierProvider: CourierProvider
    ): AvailableOrdersMapPresenter {
        // The listener comes from the fragment's parent. requireParentFragment throws
        // IllegalStateException if the fragment is not nested in another fragment, and the cast
        // throws ClassCastException if that parent does not implement AvailableOrdersMapListener.
        // The fragment must therefore be attached inside such a parent when this provider runs.
        val presenter =
            AvailableOrdersMapPresenter(
                countryProviderContract = countryProviderContract,
                courierProvider = courierProvider,
                profileSettingsProvider = profileSettingsProvider,
                heatMapProvider = heatmapProvider,
                orderProvider = orderProvider,
                orderListItemsProvider = orderListItemsProvider,
                orderBatchProvider = orderBatchProvider,
                regionProvider = regionProvider,
                mapDisplayModeListener = (fragment.requireParentFragment() as AvailableOrdersMapListener),
                strings = strings,
                colors = colors
            )

        return presenter
    }
}
