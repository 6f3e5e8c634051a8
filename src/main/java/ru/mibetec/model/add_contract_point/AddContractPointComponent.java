package ru.mibetec.model.add_contract_point;

import api.ApiClientBuilder;
import time.Clock;
import ru.mibetec.model.vehicle.VehicleProvider;

/**
 * What the add-contract-point screens take from the app's graph.
 */
public interface AddContractPointComponent {
    VehicleProvider getVehicleProvider(ApiClientBuilder apiClientBuilder, Clock clock);
}
