package flavor

import config.AdjustSettings

/**
 * The build flavor: a build that fixes no country serves several countries.
 */
object AppFlavor {

    @JvmStatic
    fun isMultiCountry(): Boolean = AdjustSettings.countryCode.isBlank()
}
