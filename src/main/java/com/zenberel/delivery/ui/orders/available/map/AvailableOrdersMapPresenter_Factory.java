/*
 * Builds an AvailableOrdersMapPresenter for Dagger from a module plus eleven providers. Each get()
 * pulls one value from every provider and hands them all to the static providePresenter, which
 * calls the module's providePresenter and rejects a null result. Because providePresenter is
 * static, a component can also call it with values it already has. Nothing is cached here, so
 * every get() asks the module again for a presenter built from fresh provider values.
 */
package com.zenberel.delivery.ui.orders.available.map;

import com.zenberel.delivery.model.profile_settings.ProfileSettingsProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import colors.ColorProvider;

import ru.mibetec.base.model.country.CountryProvider;
import ru.mibetec.base.resource.strings.StringResources;
import ru.mibetec.model.courier.CourierProvider;
import ru.mibetec.model.heatmap.HeatmapProvider;
import ru.mibetec.model.order.OrderProvider;
import ru.mibetec.model.order_batch.OrderBatchProvider;
import ru.mibetec.model.order_list.OrderListProvider;
import ru.mibetec.model.region.RegionProvider;

import javax.inject.Provider;

public final class AvailableOrdersMapPresenter_Factory implements Factory {
    /**
     * Despite its name, get() casts this provider's value to ColorProvider and passes it as the
     * module's colorProvider argument.
     */
    private final Provider analyticsProvider;
    private final Provider countryProvider;
    private final Provider courierProvider;
    private final Provider fragmentProvider;
    private final Provider heatmapProvider;
    private final AvailableOrdersMapPresenterModule module;
    private final Provider orderBatchProvider;
    private final Provider orderListProvider;
    private final Provider orderProvider;
    private final Provider profileSettingsProvider;
    private final Provider regionProvider;
    private final Provider stringsProvider;

    /**
     * Arguments bind by position: the first provider feeds fragmentProvider and the last feeds
     * courierProvider. A caller must therefore pass them in the order providePresenter takes its
     * parameters, with provider10 as the colour source.
     */
    public AvailableOrdersMapPresenter_Factory(AvailableOrdersMapPresenterModule module2, Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8, Provider provider9, Provider provider10, Provider provider11) {
        this.module = module2;
        this.fragmentProvider = provider;
        this.orderListProvider = provider2;
        this.orderProvider = provider3;
        this.orderBatchProvider = provider4;
        this.regionProvider = provider5;
        this.stringsProvider = provider6;
        this.heatmapProvider = provider7;
        this.countryProvider = provider8;
        this.profileSettingsProvider = provider9;
        this.analyticsProvider = provider10;
        this.courierProvider = provider11;
    }

    public static AvailableOrdersMapPresenter_Factory create(AvailableOrdersMapPresenterModule availableOrdersMapPresenterModule, Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8, Provider provider9, Provider provider10, Provider provider11) {
        return new AvailableOrdersMapPresenter_Factory(availableOrdersMapPresenterModule, provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11);
    }

    public static AvailableOrdersMapPresenter providePresenter(AvailableOrdersMapPresenterModule availableOrdersMapPresenterModule, AvailableOrdersMapFragment availableOrdersMapFragment, OrderListProvider orderListProvider2, OrderProvider orderProvider2, OrderBatchProvider orderBatchProvider2, RegionProvider regionProvider2, StringResources stringResources, HeatmapProvider heatmapProvider2, CountryProvider countryProvider2, ProfileSettingsProvider profileSettingsProvider2, ColorProvider colorProvider, CourierProvider courierProvider2) {
        // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
        // callers never receive a null presenter.
        return Preconditions.checkNotNullFromProvides(availableOrdersMapPresenterModule.providePresenter(availableOrdersMapFragment, orderListProvider2, orderProvider2, orderBatchProvider2, regionProvider2, stringResources, heatmapProvider2, countryProvider2, profileSettingsProvider2, colorProvider, courierProvider2));
    }

    @Override
    public AvailableOrdersMapPresenter get() {
        // Each provider's get() is called once per presenter, in parameter order. The Provider
        // fields are untyped, so every value is cast here, and a provider bound to the wrong type
        // fails with ClassCastException at this call.
        return providePresenter(this.module, (AvailableOrdersMapFragment) this.fragmentProvider.get(), (OrderListProvider) this.orderListProvider.get(), (OrderProvider) this.orderProvider.get(), (OrderBatchProvider) this.orderBatchProvider.get(), (RegionProvider) this.regionProvider.get(), (StringResources) this.stringsProvider.get(), (HeatmapProvider) this.heatmapProvider.get(), (CountryProvider) this.countryProvider.get(), (ProfileSettingsProvider) this.profileSettingsProvider.get(), (ColorProvider) this.analyticsProvider.get(), (CourierProvider) this.courierProvider.get());
    }
}
