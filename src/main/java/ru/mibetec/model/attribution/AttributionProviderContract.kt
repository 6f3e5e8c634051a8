package ru.mibetec.model.attribution

/**
 * The attribution as registration reads it: the same provider under its contract name.
 */
typealias AttributionProviderContract = AttributionProvider
