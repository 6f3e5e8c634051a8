/*
 * Value that Gson fills from the server's list of transport types. Its fields are final and only
 * read through getters, so callers cannot change an instance.
 */
package ru.mibetec.model.vehicle.local;

import com.google.gson.annotations.SerializedName;

/**
 * A way the courier moves (on foot, by bicycle, by car...), as the server lists them.
 */
public final class CourierTransportType {
    /**
     * VehicleProvider compares this code, as text, with the courier's transport requisite.
     */
    @SerializedName("code")
    private final int code;

    @SerializedName("name")
    private final String name;

    @SerializedName("is_walk_type")
    private final boolean walkType;

    @SerializedName("is_vehicle_required")
    private final boolean vehicleRequired;

    public CourierTransportType(int code, String name, boolean walkType, boolean vehicleRequired) {
        this.code = code;
        this.name = name;
        this.walkType = walkType;
        this.vehicleRequired = vehicleRequired;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean isWalkType() {
        return walkType;
    }

    public boolean isVehicleRequired() {
        return vehicleRequired;
    }
}
