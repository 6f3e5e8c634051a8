/*
 * Asks the package manager for the name of the package that installed the app and maps two known
 * names to enum values. A missing context (before InternetConnection.init), a null name, an
 * unknown name or any exception all give OTHER. Nothing is cached, so every call queries again.
 */
package ru.mibetec.base.utils

import android.os.Build

/**
 * The store the app was installed from.
 */
object Installer {

    enum class InstallerType { GOOGLE_PLAY, HUAWEI_APP_GALLERY, OTHER }

    /** Known once the application has started ([InternetConnection.init] keeps its context). */
    @JvmStatic
    fun getInstallerType(): InstallerType {
        val context = InternetConnection.appContext ?: return InstallerType.OTHER
        val installer = try {
            // getInstallSourceInfo exists only from API 30, so older devices use the deprecated
            // call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                context.packageManager.getInstallSourceInfo(context.packageName).installingPackageName
            } else {
                @Suppress("DEPRECATION")
                context.packageManager.getInstallerPackageName(context.packageName)
            }
        } catch (e: Exception) {
            null
        }
        return when (installer) {
            "com.android.vending" -> InstallerType.GOOGLE_PLAY
            "com.huawei.appmarket" -> InstallerType.HUAWEI_APP_GALLERY
            else -> InstallerType.OTHER
        }
    }
}
