/*
 * Holds one vehicle's fields as strings, filled by Gson from the JSON keys in SerializedName and
 * read through plain getters. There are no setters, so an instance keeps what it was parsed with.
 */
package ru.mibetec.model.courier.local.models;

import java.io.Serializable;

import org.json.JSONObject;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * One of the courier's vehicles.
 */
public final class Vehicle implements Serializable {
    @SerializedName("id")
    private String id;

    @SerializedName("type_id")
    private String typeId;

    @SerializedName("name")
    private String name;

    @SerializedName("registration_plate")
    private String registrationPlate;

    @SerializedName("region")
    private String region;

    @SerializedName("color")
    private String color;

    /**
     * Kept as String like every field here. Gson reads a JSON number into its text, so 1.5 becomes
     * "1.5".
     */
    @SerializedName("tonnage")
    private String tonnage;

    @SerializedName("volume")
    private String volume;

    public String getId() {
        return id;
    }

    public String getTypeId() {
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

    public String getColor() {
        return color;
    }

    public String getTonnage() {
        return tonnage;
    }

    public String getVolume() {
        return volume;
    }

    /**
     * Reads a vehicle from the courier record; a missing field reads as null.
     */
    public static Vehicle fromJson(JSONObject json) {
        // Writes the org.json object out as text and parses it again with a new Gson. Keys this
        // class does not declare are ignored.
        return new Gson().fromJson(json.toString(), Vehicle.class);
    }

}
