package ru.mibetec.map.base

/**
 * How close the map camera is: far away the map shows areas, close it shows single addresses.
 */
enum class ZoomLevel {
    FAR_AWAY,
    CLOSE
}
