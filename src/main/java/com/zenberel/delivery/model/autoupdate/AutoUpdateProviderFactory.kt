/*
 * Assembles an AutoUpdateProvider with a private preferences file, the installer type, and only
 * those update info sources whose mobile services report success on this device. The provider
 * registers its error listener while it is built, so each createProvider call adds another
 * listener to the global handler until removeErrorHandler() is called on it.
 */
package com.zenberel.delivery.model.autoupdate

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.huawei.hms.api.HuaweiApiAvailability
import com.zenberel.delivery.model.autoupdate.source.GoogleUpdateInfoSource
import com.zenberel.delivery.model.autoupdate.source.HuaweiUpdateInfoSource
import pendingupdate.PendingUpdateProvider
import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandlerContract
import ru.mibetec.base.utils.Installer
import ru.mibetec.model.appconfig.AppConfigProvider

class AutoUpdateProviderFactory {

    private fun isGmsAvailable(context: Context): Boolean {
        // Any status other than SUCCESS counts as unavailable.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
    }

    private fun isHuaweiAvailable(context: Context): Boolean {
        return HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context) == com.huawei.hms.api.ConnectionResult.SUCCESS
    }

    fun createProvider(
        context: Context,
        appConfigProvider: AppConfigProvider,
        globalErrorHandler: GlobalErrorHandlerContract
    ): AutoUpdateContract {
        return AutoUpdateProvider(
            context = context,
            preferences = context.getSharedPreferences("autoupdate", Context.MODE_PRIVATE),
            appConfigProvider = appConfigProvider,
            globalErrorHandler = globalErrorHandler,
            googleSource = if (isGmsAvailable(context)) GoogleUpdateInfoSource() else null,
            huaweiSource = if (isHuaweiAvailable(context)) HuaweiUpdateInfoSource() else null,
            installerType = Installer.getInstallerType()
        )
    }

    /**
     * Returns the same object, typed as PendingUpdateProvider, which AutoUpdateContract must
     * extend for this to compile.
     */
    fun upcastContract(contract: AutoUpdateContract): PendingUpdateProvider {
        return contract
    }
}
