package com.zenberel.delivery.model.device.info

import io.reactivex.Completable
import ru.mibetec.base.utils.Installable

/**
 * Facts about this device that the app reports to the server or uses itself.
 */
interface DeviceInfo {

    val deviceId: String

    val hasNfc: Boolean

    val hasVpnTransport: Boolean

    fun isEmulator(): Boolean

    fun isTablet(): Boolean

    fun isInstallable(installable: Installable): Boolean

    fun setAnalyticsId(): Completable

    fun dispose()
}

typealias DeviceInfoProviderContract = DeviceInfo
