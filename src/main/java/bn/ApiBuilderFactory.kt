package bn

import api.ApiClientBuilder
import okhttp3.OkHttpClient
import ru.mibetec.base.model.country.Country

/**
 * Builds an API client on the base URL of a given country.
 */
class ApiBuilderFactory(
    private val client: OkHttpClient
) {

    fun create(country: Country): ApiClientBuilder {
        val url = country.baseApiUrl
        return ApiClientBuilder(if (url.endsWith("/")) url else "$url/", client)
    }
}
