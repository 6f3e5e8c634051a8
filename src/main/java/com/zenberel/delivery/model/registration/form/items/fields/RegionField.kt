/*
 * Registration field for a Region, stored in the request by id and turned back into a Region
 * through the getRegionById lookup supplied at construction.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import com.zenberel.delivery.model.registration.RegistrationParam.REGION_ID
import com.zenberel.delivery.model.registration.RequestBuilder
import com.zenberel.delivery.model.registration.form.structure.RegistrationField
import ru.mibetec.model.region.local.Region

class RegionField(
    var region: Region?,
    private val getRegionById: (id: Int) -> Region?
) : RegistrationField(true, REGION_ID) {
    override fun fillRequest(requestBuilder: RequestBuilder) {
        requestBuilder.set(REGION_ID, region?.id.toString())
    }

    override fun validate(): ValidationError? {
       // This checks only the region itself and does not consult isRequired().
       return if (region != null) {
           null
       } else {
           ValidationError.REQUIRED_FIELD_EMPTY
       }
    }

    override fun loadFromRequest(requestBuilder: RequestBuilder) {
        // The current region is kept whenever the stored value is absent or not numeric, or when
        // the lookup returns null; for example, "7" with no region 7 leaves the region unchanged.
        region = requestBuilder.get(REGION_ID)
            ?.toString()
            ?.toIntOrNull()
            ?.let(getRegionById)
            ?: region
    }
}
