package ru.mibetec.base.formatter.distance.local

/**
 * Writes distances for the user; held by the application for its screens.
 */
class DistanceFormatter
