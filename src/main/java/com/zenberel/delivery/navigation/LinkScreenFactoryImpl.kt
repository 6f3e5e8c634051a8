/*
 * Turns a link string into a navigation screen. A profile wallet path recognised by
 * MainPath.fromLink gets a WalletPathScreen. Any other link is made absolute against the host
 * built from AdjustSettings, forced to https and wrapped in an ACTION_VIEW intent that an
 * ActivityScreen launches. Links containing the courier-app-links segment are restricted to this
 * app's own package.
 */
package com.zenberel.delivery.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.zenberel.delivery.ui.main.MainPath
import com.zenberel.delivery.ui.profile.ProfilePath
import repository.LinkScreenFactory
import config.AdjustSettings
import walletpath.WalletPathScreen
import com.github.terrakok.cicerone.androidx.ActivityScreen

class LinkScreenFactoryImpl(private val context: Context) : LinkScreenFactory {

    override fun createLinkScreen(url: String): com.github.terrakok.cicerone.Screen {
        val mainPath = MainPath.fromLink(url)
        if (mainPath is MainPath.Profile) {
            when (mainPath.profilePath) {
                is ProfilePath.Wallet ->
                    return WalletPathScreen((mainPath.profilePath as ProfilePath.Wallet).walletPath)
                else -> {}
            }
        }

        val changePasswordBaseUrl: String = AdjustSettings.run {
            "https://${hostPrefix()}${hostSuffix()}"
        }

        // Relative links are resolved against the configured host.
        val actualLink = if (url.startsWith("/")) {
            // For "/orders/5" the result is the base plus "/courier-app-links/orders/5", while a
            // relative link that already contains "/courier-app-links/" gets only the base in
            // front.
            if (isCourierAppLink(url)) {
                "$changePasswordBaseUrl$url"
            } else {
                "$changePasswordBaseUrl/courier-app-links$url"
            }
        } else {
            url
        }

        val parsed: Uri = Uri.parse(actualLink)
        // The scheme is replaced whatever it was, so an absolute http link is also opened over
        // https.
        val changePasswordWebLinkUri = parsed.buildUpon()
            .scheme("https")
            .build()

        val intent: Intent =
            Intent(Intent.ACTION_VIEW, changePasswordWebLinkUri)
                .putExtra(
                    "com.android.browser.application_id",
                    context.packageName
                )

        // The check runs on actualLink, so relative links that were given the courier-app-links
        // prefix above are kept inside this package too.
        if (isCourierAppLink(actualLink)) {
            intent.setPackage(context.packageName)
        }

        return ActivityScreen {
            passThroughIntent(
                intent,
                it
            )
        }
    }

    /**
     * This is a substring match, so the segment can appear anywhere in the link, including in an
     * external URL.
     */
    private fun isCourierAppLink(link: String): Boolean =
        link.contains("/courier-app-links/")

    private fun passThroughIntent(intent: Intent, it: Context) = intent

}
