package ru.mibetec.model.location.locators

/**
 * Keeps which locator type is in use and which types stopped delivering fixes.
 */
interface LocatorRegistry {
    fun reset()

    fun isCurrent(locator: BaseLocationTracker): Boolean

    fun setMalfunctioning(locator: BaseLocationTracker, value: Boolean)

    fun isMalfunctioning(locator: BaseLocationTracker): Boolean

    fun hasMalfunctionRecord(locator: BaseLocationTracker): Boolean

    /**
     * Only the locator in use is worth replacing.
     */
    fun needsReset(locator: BaseLocationTracker): Boolean = isCurrent(locator)

    /**
     * A locator is degraded while its last record says it malfunctions.
     */
    fun isDegraded(locator: BaseLocationTracker): Boolean =
        hasMalfunctionRecord(locator) && isMalfunctioning(locator)
}
