package ru.mibetec.model.region

/**
 * The regions as registration reads them: the same provider under its contract name.
 */
typealias RegionProviderContract = RegionProvider
