/*
 * Immutable catalogue vehicle that Gson builds from server JSON and that can travel in a Parcel.
 * Its VehicleSpec getters return the stored fields directly, and getMaxVolume and getMaxTonnage
 * return the same volume and tonnage.
 */
package ru.mibetec.model.vehicle.local;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A vehicle from the catalogue: its name, type and size.
 */
public final class VehicleModel implements VehicleSpec, Parcelable {
    @SerializedName("id")
    private final int id;

    @SerializedName("name")
    private final String name;

    @SerializedName("type_id")
    private final int typeId;

    /**
     * Boxed, so a tonnage that is missing from the JSON or the parcel stays null rather than 0.
     */
    @SerializedName("tonnage")
    private final Integer tonnage;

    @SerializedName("volume")
    private final String volume;

    public VehicleModel(int id, String name, int typeId, Integer tonnage, String volume) {
        this.id = id;
        this.name = name;
        this.typeId = typeId;
        this.tonnage = tonnage;
        this.volume = volume;
    }

    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public int getTypeId() {
        return typeId;
    }

    @Override
    public Integer getTonnage() {
        return tonnage;
    }

    @Override
    public String getVolume() {
        return volume;
    }

    /**
     * Returns the same value as getVolume, since both read the one volume field.
     */
    public String getMaxVolume() {
        return volume;
    }

    public Integer getMaxTonnage() {
        return tonnage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is id, name, typeId, tonnage, volume, and createFromParcel reads them
        // back in exactly this order. Any new field must go in the same place in both.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(typeId);
        // writeValue records a null, so a missing tonnage survives the round trip, which writeInt
        // could not carry.
        dest.writeValue(tonnage);
        dest.writeString(volume);
    }

    public static final Creator<VehicleModel> CREATOR = new Creator<VehicleModel>() {
        @Override
        public VehicleModel createFromParcel(Parcel source) {
            return new VehicleModel(
                    source.readInt(),
                    source.readString(),
                    source.readInt(),
                    (Integer) source.readValue(Integer.class.getClassLoader()),
                    source.readString());
        }

        @Override
        public VehicleModel[] newArray(int size) {
            return new VehicleModel[size];
        }
    };
}
