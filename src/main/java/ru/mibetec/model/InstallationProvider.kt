/*
 * Builds the link that opens this app's own page in the chosen store, with the package name as the
 * id query parameter.
 */
package ru.mibetec.model

import android.content.Context
import android.net.Uri

/**
 * Where this app can be installed from again.
 */
class InstallationProvider(private val context: Context) {

    enum class Store {
        GOOGLE_PLAY,
        HUAWEI_APP_GALLERY
    }

    fun uriFor(store: Store): Uri = when (store) {
        Store.GOOGLE_PLAY -> Uri.parse("market://details?id=${context.packageName}")
        Store.HUAWEI_APP_GALLERY -> Uri.parse("appmarket://details?id=${context.packageName}")
    }
}
