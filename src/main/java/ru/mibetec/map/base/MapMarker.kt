package ru.mibetec.map.base

/** A marker on the map; the map wrappers hand clicked markers back under this name. */
typealias MapMarker = BaseMarker
