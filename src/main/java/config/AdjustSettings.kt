package config

import app.resources.AdjustEnvironment

/**
 * The build settings of the app: hosts, versions and the Adjust and PostHog SDK keys. The
 * application sets them in attachBaseContext; the rest of the app reads them from here.
 */
object AdjustSettings {

    /** This object itself, for callers that read the settings through an instance. */
    val instance: AdjustSettings
        get() = this

    var debugMode: Boolean = false
    var eventBuffering: Boolean = false
    var sdkSigning: Boolean = false
    var environmentId: Int = 0
    var appVersion: String = ""
    var appVersionCode: String = ""
    var sdkVersion: String = ""
    var countryCode: String = ""
    var defaultRegion: String = ""
    var userRole: String = ""
    var pushToken: String = ""
    var appIdentifier: String = ""
    var sandboxEnabled: Boolean = false
    var environment: AdjustEnvironment? = null
    var signatureKeys: String = ""
    var secret: String = ""

    /** Timing of measured blocks is logged only when this is on. */
    var isTimingEnabled: Boolean = false

    /** The Adjust SDK uses its default event tokens instead of the per-country ones. */
    var useDefaultEventTokens: Boolean = false

    /** The PostHog project key and the host that its events go to. */
    var postHogApiKey: String = ""
    var postHogHost: String = ""

    private var domain: String = ""

    fun getBaseDomain(): String = domain

    fun setBaseDomain(baseDomain: String) {
        domain = baseDomain
    }

    fun isDebug(): Boolean = debugMode

    val isSandbox: Boolean
        get() = sandboxEnabled

    val appToken: String
        get() = secret

    val secretParams: String
        get() = signatureKeys

    fun getApiVersion(): String = sdkVersion

    fun defaultCountryCode(): String = countryCode

    /** Mock locations are accepted in debug builds only. */
    fun isMockLocationAllowed(): Boolean = debugMode

    /** Hosts have the form prefix.domain; the global form prefix-country.domain is not used. */
    fun useGlobalApi(): Boolean = false

    fun apiPrefix(): String = userRole

    fun apiDomain(): String = domain

    fun hostPrefix(): String = "${apiPrefix()}."

    fun hostSuffix(): String = apiDomain()

    fun serviceHostPrefix(): String = hostPrefix()

    fun serviceHostSuffix(): String = hostSuffix()

    val linksHost: String
        get() = hostPrefix() + hostSuffix()
}
