/*
 * Assigns the given DeviceInfo to the fragment's deviceInfoProvider field; a null argument is
 * stored as is.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks;

import com.zenberel.delivery.model.device.info.DeviceInfo;

public abstract class RegistrationFileFieldBindings {
    public static void bind(RegistrationFileFieldFragment fragment, DeviceInfo deviceInfoProvider) {
        fragment.deviceInfoProvider = deviceInfoProvider;
    }
}
