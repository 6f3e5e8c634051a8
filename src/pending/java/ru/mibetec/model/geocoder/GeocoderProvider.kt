package ru.mibetec.model.geocoder

/**
 * Finds addresses for the points the courier adds.
 */
class GeocoderProvider
