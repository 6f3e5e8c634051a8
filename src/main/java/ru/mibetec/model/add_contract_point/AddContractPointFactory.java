/*
 * Dagger factory that produces a VehicleProvider by asking AddContractPointComponent to build one
 * from an ApiClientBuilder and a Clock. Each get() call pulls both values from the two injected
 * providers and hands them to the static provide method.
 */
package ru.mibetec.model.add_contract_point;

import api.ApiClientBuilder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import time.Clock;
import ru.mibetec.model.vehicle.VehicleProvider;

public final class AddContractPointFactory implements Factory<VehicleProvider> {
    private final AddContractPointComponent component;

    private final javax.inject.Provider firstProvider;

    private final javax.inject.Provider secondProvider;

    public AddContractPointFactory(AddContractPointComponent component, javax.inject.Provider provider, javax.inject.Provider provider2) {
        this.component = component;
        this.firstProvider = provider;
        this.secondProvider = provider2;
    }

    public static VehicleProvider provide(AddContractPointComponent instance, ApiClientBuilder p0, Clock p1) {
        // Preconditions.checkNotNullFromProvides throws a NullPointerException if the component
        // returns null, so callers never receive a null VehicleProvider.
        return Preconditions.checkNotNullFromProvides(instance.getVehicleProvider(p0, p1));
    }

    public static AddContractPointFactory create(AddContractPointComponent component, javax.inject.Provider provider, javax.inject.Provider provider2) {
        return new AddContractPointFactory(component, provider, provider2);
    }

    @Override
    public VehicleProvider get() {
        // The raw providers are cast in a fixed order: the first must yield an ApiClientBuilder
        // and the second a Clock. If they are swapped, this line throws a ClassCastException.
        return provide(this.component, (ApiClientBuilder) this.firstProvider.get(), (Clock) this.secondProvider.get());
    }
}
