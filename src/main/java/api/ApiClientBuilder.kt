package api

import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.mibetec.base.model.network.ApiType
import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandlerContract
import kotlin.reflect.KClass

/**
 * Builds the Retrofit services of the courier API on one base URL and HTTP client; the API's
 * error answers go to [errorHandler].
 */
class ApiClientBuilder(
    baseUrl: String,
    client: OkHttpClient,
    gson: Gson = Gson(),
    errorHandler: GlobalErrorHandlerContract? = null
) {

    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(ApiErrorCallAdapterFactory(gson, errorHandler))
        .build()

    private val services = HashMap<String, Any>()

    init {
        instance = this
    }

    /** One instance per service name. */
    fun <T : Any> createService(service: KClass<T>, serviceName: String): T = create(service.java, serviceName)

    fun <T : Any> build(service: KClass<T>, serviceName: String): T = create(service.java, serviceName)

    fun <T : Any> createApi(service: KClass<T>, serviceName: String): T = create(service.java, serviceName)

    fun <T : Any> createApi(service: Class<T>, apiType: ApiType): T = create(service, service.name)

    fun <T : Any> createV2Service(service: Class<T>, apiType: ApiType, serviceName: String): T = create(service, serviceName)

    @Synchronized
    private fun <T : Any> create(service: Class<T>, serviceName: String): T {
        val existing = services[serviceName]
        if (service.isInstance(existing)) return service.cast(existing)!!
        return retrofit.create(service).also { services[serviceName] = it }
    }

    companion object {
        private var instance: ApiClientBuilder? = null

        /** The most recently built client. @throws IllegalStateException if none has been built yet. */
        @JvmStatic
        fun getInstance(): ApiClientBuilder = checkNotNull(instance) { "Create ApiClientBuilder at Application.onCreate()" }
    }
}
