/*
 * Marks a kind of vehicle; CAR is the only tag.
 */
package ru.mibetec.model.vehicle.local

enum class VehicleTag {
    CAR
}
