/*
 * Dagger factory for ClientCodeCheckInViewModel. Each get resolves five providers, for the
 * fragment, check-in, location tracking, orders and string resources. It passes their results, in
 * that order, to the module's provideViewModel through the static provide method, which fails on a
 * null result. Only the module instance is held directly; every other dependency is fetched each
 * time get runs.
 */
package com.zenberel.delivery.ui.checkin.clientcode;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.mibetec.base.resource.strings.StringResources;
import ru.mibetec.model.checkin.CheckInProvider;
import ru.mibetec.model.location.LocationTrackingProvider;
import ru.mibetec.model.order.OrderProvider;

import javax.inject.Provider;

public final class ClientCodeCheckInViewModelFactory implements Factory {

    private final ClientCodePresentationModule module;

    /**
     * Supplies the ClientCodeCheckInFragment that the view model is built for.
     */
    private final Provider fragmentProvider;

    private final Provider checkInProvider;

    /**
     * Supplies the LocationTrackingProvider.
     */
    private final Provider locationProvider;

    private final Provider orderProvider;

    /**
     * Supplies the StringResources.
     */
    private final Provider stringsProvider;

    /**
     * Providers bind by position, from the fragment first through the strings last, so reordering
     * the arguments silently swaps what get casts each result to.
     */
    public ClientCodeCheckInViewModelFactory(ClientCodePresentationModule clientCodePresentationModule, Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
        this.module = clientCodePresentationModule;
        this.fragmentProvider = provider;
        this.checkInProvider = provider2;
        this.locationProvider = provider3;
        this.orderProvider = provider4;
        this.stringsProvider = provider5;
    }

    public static ClientCodeCheckInViewModelFactory create(ClientCodePresentationModule clientCodePresentationModule, Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
        return new ClientCodeCheckInViewModelFactory(clientCodePresentationModule, provider, provider2, provider3, provider4, provider5);
    }

    public static ClientCodeCheckInViewModel provideClientCodeCheckInViewModel(ClientCodePresentationModule clientCodePresentationModule, ClientCodeCheckInFragment clientCodeCheckInFragment, CheckInProvider checkInProvider, LocationTrackingProvider locationTrackingProvider, OrderProvider orderProvider, StringResources stringResources) {
        // checkNotNullFromProvides throws if the module returns null, so a missing view model
        // fails here and not at its first use.
        return Preconditions.checkNotNullFromProvides(clientCodePresentationModule.provideViewModel(clientCodeCheckInFragment, checkInProvider, locationTrackingProvider, orderProvider, stringResources));
    }

    @Override
    public ClientCodeCheckInViewModel get() {
        // Each cast matches the type of its provider's position, and a provider wired to the wrong
        // type fails here with a ClassCastException.
        return provideClientCodeCheckInViewModel(this.module, (ClientCodeCheckInFragment) this.fragmentProvider.get(), (CheckInProvider) this.checkInProvider.get(), (LocationTrackingProvider) this.locationProvider.get(), (OrderProvider) this.orderProvider.get(), (StringResources) this.stringsProvider.get());
    }

}
