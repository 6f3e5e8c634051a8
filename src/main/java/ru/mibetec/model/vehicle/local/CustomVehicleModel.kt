/*
 * Mutable, hand-entered vehicle that can be passed through a Parcel. As a VehicleSpec, getName and
 * getTonnage always return null, and getVolume gives the numeric volume as text.
 */
package ru.mibetec.model.vehicle.local

import android.os.Parcel
import android.os.Parcelable

/**
 * A vehicle the courier describes by hand: its VIN, number and load volume. It has no catalogue
 * name or tonnage.
 */
class CustomVehicleModel(
    var vin: String? = null,
    var number: String? = null,
    @get:JvmName("getVolumeValue")
    @set:JvmName("setVolumeValue")
    var volume: Double? = null
) : VehicleSpec, Parcelable {

    override fun getName(): String? = null

    override fun getTonnage(): Int? = null

    /**
     * A volume of 1.5 reads back as "1.5"; a null volume gives null.
     */
    override fun getVolume(): String? = volume?.toString()

    override fun describeContents(): Int = 0

    /**
     * writeValue keeps a null volume apart from a number. createFromParcel must read the three
     * values in this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(vin)
        dest.writeString(number)
        dest.writeValue(volume)
    }

    companion object CREATOR : Parcelable.Creator<CustomVehicleModel> {
        override fun createFromParcel(source: Parcel): CustomVehicleModel =
            CustomVehicleModel(source.readString(), source.readString(), source.readValue(Double::class.java.classLoader) as Double?)

        override fun newArray(size: Int): Array<CustomVehicleModel?> = arrayOfNulls(size)
    }
}
