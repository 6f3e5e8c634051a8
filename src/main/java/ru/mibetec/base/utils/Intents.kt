package ru.mibetec.base.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import java.io.File

/*
 * Opening other apps: settings, stores, files, chats.
 */

/** Opens this app's page in the system settings (to grant a permission there). */
fun openAppSettings(context: Context) {
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}

object AppSettingsOpener {
    @JvmStatic
    fun open(context: Context) = openAppSettings(context)
}

object AppSettingsUtils {
    @JvmStatic
    fun open(context: Context) = openAppSettings(context)
}

object AppStoreUtils {

    /** Opens the store page of [packageName]: in the store app, else in the browser. */
    @JvmStatic
    fun openAppPage(context: Context, packageName: String) {
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(market)
        } catch (e: ActivityNotFoundException) {
            context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}

object ExternalNavigator {

    /** Starts the navigation app [navigator], or opens its store page when it isn't installed. */
    @JvmStatic
    fun open(activity: Activity, navigator: Installable) {
        val launch = activity.packageManager.getLaunchIntentForPackage(navigator.packageName)
        if (launch != null) {
            activity.startActivity(launch)
        } else {
            AppStoreUtils.openAppPage(activity, navigator.packageName)
        }
    }
}

object FileHelper {

    /** Opens the document at [url] in the app that views it (a browser by default). */
    @JvmStatic
    fun open(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

/**
 * Opens [file] in the app that views its type, through the app's file provider
 * (authority "<package>.fileprovider").
 */
fun Fragment.openFile(file: File) {
    val context = requireContext()
    val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
    val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase()) ?: "*/*"
    startActivity(
            Intent(Intent.ACTION_VIEW).setDataAndType(uri, type).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    )
}

/** Opens a WhatsApp chat with [phone] (digits with the country code), with [message] typed in. */
fun openWhatsAppChat(context: Context, phone: String, message: String) {
    val uri = Uri.parse("https://wa.me/${phone.filter { it.isDigit() }}?text=${Uri.encode(message)}")
    context.startActivity(Intent(Intent.ACTION_VIEW, uri))
}
