package ru.mibetec.model.vehicle.local;

/**
 * What the vehicle number screen needs to know of a vehicle kind.
 */
public interface VehicleSpec {
    String getName();

    Integer getTonnage();

    String getVolume();
}
