/*
 * Stores the given RegionProvider in the fragment's field named provider, overwriting any earlier
 * value.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks;

import ru.mibetec.model.region.RegionProvider;

public abstract class RegistrationRegionFieldBindings {

    public static void bind(RegistrationRegionFieldFragment fragment, RegionProvider regionProvider) {
        fragment.provider = regionProvider;
    }
}
