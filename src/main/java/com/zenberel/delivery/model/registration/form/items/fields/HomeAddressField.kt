/*
 * Registration field for a home province and city, always constructed as required and written to
 * or read from the request under HOME_PROVINCE and HOME_CITY.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import addresses.AddressCatalog
import app.resources.ResourceIds
import com.zenberel.delivery.model.registration.RegistrationParam.HOME_CITY
import com.zenberel.delivery.model.registration.RegistrationParam.HOME_PROVINCE
import com.zenberel.delivery.model.registration.RequestBuilder
import com.zenberel.delivery.model.registration.form.structure.RegistrationField

class HomeAddressField(
    val addressCatalog: AddressCatalog,
    val provinceLabelRes: Int = ResourceIds.homeProvinceLabel,
    var province: String? = null,
    val cityLabelRes: Int = ResourceIds.homeCityLabel,
    var city: String? = null
) : RegistrationField(true, HOME_PROVINCE, HOME_CITY) {
    override fun fillRequest(requestBuilder: RequestBuilder) {
        requestBuilder.set(HOME_PROVINCE, province)
        requestBuilder.set(HOME_CITY, city)
    }

    override fun validate(): ValidationError? {
        return if (!isRequired()) {
            null
        } else {
            // Both parts must be non-null and non-empty; if either is missing, the result is
            // REQUIRED_FIELD_EMPTY.
            if (!province.isNullOrEmpty() && !city.isNullOrEmpty()) {
                null
            } else {
                ValidationError.REQUIRED_FIELD_EMPTY
            }
        }
    }

    override fun loadFromRequest(requestBuilder: RequestBuilder) {
        val provinceValue = requestBuilder.get(HOME_PROVINCE) as? String
        // Only a province known to the catalog is restored
        province = if (addressCatalog.provinces.any { it.name == provinceValue }) provinceValue else null
        // The city is restored without a catalog check, so it can survive while an unknown
        // province is dropped, and validate then reports the field empty.
        city = requestBuilder.get(HOME_CITY) as? String
    }
}
