package useragent

import android.os.Build
import ru.mibetec.base.model.country.Country

/**
 * The User-Agent header of the app's requests: the platform, the device and the country.
 */
class UserAgent private constructor() {

    fun forCountry(country: Country?): Builder = Builder(country)

    class Builder(private val country: Country?) {
        fun build(): String = buildString {
            append("Android/").append(Build.VERSION.RELEASE)
            append(" (").append(Build.MANUFACTURER).append(' ').append(Build.MODEL).append(')')
            if (country != null) append(" country/").append(country.countryCode)
        }
    }

    companion object {
        @JvmStatic
        val instance: UserAgent = UserAgent()
    }
}
