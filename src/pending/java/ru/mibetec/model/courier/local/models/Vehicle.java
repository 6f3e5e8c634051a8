package ru.mibetec.model.courier.local.models;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One of the courier's vehicles.
 */
public final class Vehicle implements Serializable {
    private final int id;
    private final int typeId;
    private final String name;
    private final String registrationPlate;
    private final String region;

    public Vehicle(int id, int typeId, String name, String registrationPlate, String region) {
        this.id = id;
        this.typeId = typeId;
        this.name = name;
        this.registrationPlate = registrationPlate;
        this.region = region;
    }

    public static Vehicle fromJson(JSONObject json) {
        return new Vehicle(
                json.optInt("id"),
                json.optInt("type_id"),
                json.optString("name", null),
                json.optString("registration_plate", null),
                json.optString("region", null));
    }

    public int getId() {
        return id;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getName() {
        return name;
    }

    public String getRegistrationPlate() {
        return registrationPlate;
    }

    public String getRegion() {
        return region;
    }
}
