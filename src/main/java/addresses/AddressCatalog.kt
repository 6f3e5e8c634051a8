package addresses

import com.google.gson.annotations.SerializedName

/**
 * The provinces a courier can give as home address, each with the region it belongs to and its
 * cities.
 */
class AddressCatalog(
    @SerializedName("provinces")
    val provinces: List<Province> = emptyList()
) {

    class Province(
        @SerializedName("name")
        val name: String,
        @SerializedName("region_id")
        val regionId: Int?,
        @SerializedName("cities")
        val cities: List<City> = emptyList()
    )

    class City(
        @SerializedName("name")
        val name: String
    )
}
