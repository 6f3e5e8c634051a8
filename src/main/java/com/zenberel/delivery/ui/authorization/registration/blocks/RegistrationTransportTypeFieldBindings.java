/*
 * Assigns the given VehicleProvider to the fragment's vehicleProvider field; calling it again
 * replaces the earlier value.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks;

import ru.mibetec.model.vehicle.VehicleProvider;

public abstract class RegistrationTransportTypeFieldBindings {

    public static void bind(RegistrationTransportTypeFieldFragment fragment, VehicleProvider vehicleProvider) {
        fragment.vehicleProvider = vehicleProvider;
    }
}
