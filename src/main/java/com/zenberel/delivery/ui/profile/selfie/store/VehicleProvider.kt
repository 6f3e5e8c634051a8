package com.zenberel.delivery.ui.profile.selfie.store

import ru.mibetec.base.resource.strings.StringResources

/**
 * Kept by the selfie store with the strings it was built with.
 */
class VehicleProvider(val strings: StringResources)
