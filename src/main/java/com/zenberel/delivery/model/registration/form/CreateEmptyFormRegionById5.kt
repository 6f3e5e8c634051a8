/*
 * Turns the provider's getRegionById into a plain function value; each call forwards the id
 * unchanged and returns the provider's Region.
 */
package com.zenberel.delivery.model.registration.form

import kotlin.jvm.functions.Function1
import ru.mibetec.model.region.RegionProvider
import ru.mibetec.model.region.local.Region

class CreateEmptyFormRegionById5(private val receiver: RegionProvider) : Function1<Int, Region> {
    override fun invoke(p1: Int): Region = receiver.getRegionById(p1)
}
