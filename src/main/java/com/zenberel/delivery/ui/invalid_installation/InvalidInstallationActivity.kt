/*
 * A screen shown when the installation is treated as invalid, offering buttons that open a store
 * listing in Google Play or Huawei AppGallery. Its launcher starts it and finishes every activity
 * in the caller's task affinity, so the user cannot navigate back into the app. Texts come from
 * StringResources, and each button asks InstallationProvider for the store URI and opens it with
 * an ACTION_VIEW intent.
 */
package com.zenberel.delivery.ui.invalid_installation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import base.BaseActivity
import com.zenberel.delivery.databinding.InvalidInstallationBinding
import resources.ResourceIds
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.model.InstallationProvider

class InvalidInstallationActivity : BaseActivity() {
    companion object Launcher {
        fun restartApp(activity: Activity) {
            val intent = Intent(activity, InvalidInstallationActivity::class.java)
            activity.startActivity(intent)
            activity.finishAffinity()
        }
    }

    /**
     * Both fields must be assigned before onCreate runs, since onCreate reads them and an unset
     * lateinit property throws.
     */
    lateinit var strings: StringResources

    lateinit var installationProvider: InstallationProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = InvalidInstallationBinding.inflate(layoutInflater)
        binding.titleText.text = strings.getString(ResourceIds.titleText)
        binding.googlePlayButton.text = strings.getString(ResourceIds.googlePlayText)
        binding.googlePlayButton.setOnClickListener { onGooglePlayClicked(it) }
        binding.huaweiButton.text = strings.getString(ResourceIds.huaweiText)
        binding.huaweiButton.setOnClickListener { onHuaweiClicked(it) }
        setContentView(binding.root)
    }

    private fun onGooglePlayClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        openUri(installationProvider.uriFor(InstallationProvider.Store.GOOGLE_PLAY))
    }

    private fun onHuaweiClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        openUri(installationProvider.uriFor(InstallationProvider.Store.HUAWEI_APP_GALLERY))
    }

    private fun openUri(uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        startActivity(intent)
    }
}
