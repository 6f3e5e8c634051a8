package bn

import api.ApiClientBuilder
import com.google.gson.Gson
import okhttp3.OkHttpClient
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandlerContract

/**
 * Builds an API client on the base URL of a given country, or on [apiOverride] when one is set
 * (the URL that the debug screen stores under "api_override", kept with its scheme); the API's
 * error answers go to [errorHandler].
 */
class ApiBuilderFactory @JvmOverloads constructor(
    private val client: OkHttpClient,
    private val apiOverride: String? = null,
    private val gson: Gson = Gson(),
    private val errorHandler: GlobalErrorHandlerContract? = null
) {

    fun create(country: Country): ApiClientBuilder {
        val url = apiOverride?.takeIf { it.isNotBlank() } ?: country.baseApiUrl
        return ApiClientBuilder(if (url.endsWith("/")) url else "$url/", client, gson, errorHandler)
    }
}
