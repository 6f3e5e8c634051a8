package addresscatalog

import addresses.AddressCatalog
import io.reactivex.Single
import retrofit2.http.GET

/** The provinces and cities a courier can give as home address; loaded once, then kept. */
class AddressCatalogProvider(private val api: AddressCatalogApi) {

    @Volatile
    private var catalog: AddressCatalog? = null

    fun getAddressCatalog(): Single<AddressCatalog> =
        catalog?.let { Single.just(it) }
            ?: api.getAddressCatalog().doOnSuccess { catalog = it }
}

interface AddressCatalogApi {

    @GET("address-catalog")
    fun getAddressCatalog(): Single<AddressCatalog>
}
