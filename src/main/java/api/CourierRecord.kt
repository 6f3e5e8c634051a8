package api

import com.google.gson.GsonBuilder

/**
 * Registers the Gson adapters of the courier records on a builder.
 */
interface CourierRecord {

    fun configure(builder: GsonBuilder)
}
