package ru.mibetec.ui.district

/**
 * What the district screen asks of the flow that hosts it once a district is chosen.
 */
interface DistrictCallbacks {
    fun onContinue()
}
