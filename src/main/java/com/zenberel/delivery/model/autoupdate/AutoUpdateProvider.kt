/*
 * Decides whether the app should demand or offer an update, and how often to prompt the user about
 * it. Three inputs meet in one lazily built SingleSubject: a flag set by a global API error
 * listener, the server config's minimum version, and store update info from the source that
 * matches the installer. Callers read the cached verdict through pendingUpdates(), gate prompts
 * with shouldPrompt(), store each prompt with recordPrompt() and detach the listener with
 * removeErrorHandler().
 */
package com.zenberel.delivery.model.autoupdate

import android.content.Context
import android.content.SharedPreferences
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.SingleSubject
import okhttp3.Request
import org.joda.time.DateTime
import org.joda.time.Minutes
import ru.mibetec.base.logging.Log
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandlerContract
import ru.mibetec.base.model.network_resource.NetworkResource
import ru.mibetec.base.utils.Installer
import ru.mibetec.base.utils.Optional
import ru.mibetec.base.utils.ignore
import ru.mibetec.model.appconfig.AppConfigProvider
import com.zenberel.delivery.model.autoupdate.local.PendingUpdate
import com.zenberel.delivery.model.autoupdate.source.UpdateInfoSource

internal class AutoUpdateProvider(
    private val context: Context,
    private val preferences: SharedPreferences,
    private val appConfigProvider: AppConfigProvider,
    private val globalErrorHandler: GlobalErrorHandlerContract,
    private val googleSource: UpdateInfoSource?,
    private val huaweiSource: UpdateInfoSource?,
    private val installerType: Installer.InstallerType
) : AutoUpdateContract {

    companion object

    /**
     * Set only by the API error listener and read once, when the config and store info arrive, so
     * a flag raised after that leaves the cached verdict unchanged.
     */
    private var updateRequired = false

    /**
     * Read from the installed package on first use and reused by the version checks and the stored
     * prompt records.
     */
    private val currentVersionCode: Int by lazy { context.packageManager.getPackageInfo(context.packageName, 0).versionCode }

    // An outdated or rejected API version means the app has to be updated
    private val apiErrorListener = object : GlobalErrorHandlerContract.ErrorHandler {
        override fun handle(request: Request, error: ApiErrorCode): GlobalErrorHandlerContract.Action {
            if (error == ApiErrorCode.INVALID_API_VERSION || error == ApiErrorCode.REQUIRED_API_UPGRADE) {
                setUpdateRequired()
            }
            // The listener only records the flag and returns NO_ACTION for every error code.
            return GlobalErrorHandlerContract.Action.NO_ACTION
        }
    }

    init {
        // Registered at construction, so API errors seen before the first pendingUpdates() call
        // still mark the update as required; removeErrorHandler() undoes this.
        globalErrorHandler.addHandler(apiErrorListener)
    }

    private fun setUpdateRequired() {
        updateRequired = true
    }

    /**
     * Built on the first pendingUpdates() call, which also starts the requests; the SingleSubject
     * keeps its single result, so later subscribers get the same verdict without new requests.
     */
    private val pendingUpdateSubject by lazy {
        val subject = SingleSubject.create<Optional<PendingUpdate>>()
        val updateInfoSource = when (installerType) {
            Installer.InstallerType.GOOGLE_PLAY -> googleSource
            Installer.InstallerType.HUAWEI_APP_GALLERY -> huaweiSource
            // With an unknown installer the Google source wins when both are present; if neither
            // exists, the update info is empty.
            Installer.InstallerType.OTHER -> (googleSource ?: huaweiSource)
        }
        // Store lookup failures become an empty Optional, so only the config request can fail the
        // zip.
        val updateInfoSingle = updateInfoSource?.fetchUpdateInfo()?.map { Optional(it) }?.onErrorReturn { Optional(null) } ?: Single.just(Optional(null))
        val configWithUpdateSingle = Single.zip(
            appConfigProvider.serverConfigResource().get(NetworkResource.Source.PREFER_CACHE),
            updateInfoSingle
        ) { config, optionalInfo -> Pair(config, optionalInfo.value) }
        // Checks run in order: an API version error, then the server minimum version (both
        // REQUIRED), then an optional newer store version.
        // A config that can't be loaded is the subscribers' error.
        configWithUpdateSingle.subscribe({ (config, optionalInfo) ->
            if (updateRequired) {
                subject.onSuccess(Optional(PendingUpdate(PendingUpdate.Cause.INVALID_API_VERSION_ERROR, PendingUpdate.Necessity.REQUIRED, null)))
                return@subscribe
            }
            // For example, minVersion 120 with installed code 118 forces an update whatever the
            // store reports.
            if (config.minVersion() > currentVersionCode) {
                subject.onSuccess(Optional(PendingUpdate(PendingUpdate.Cause.LOWER_THAN_CRITICAL_MIN_VERSION, PendingUpdate.Necessity.REQUIRED, null)))
                return@subscribe
            }

            Log.d("Autoupdate", "Update info: $optionalInfo")

            val updateAvailable = optionalInfo?.let {
                // A store version counts only if it is newer and has been out at least minDays:
                // daysPassed 2 with minDays 3 gives false, daysPassed 3 gives true.
                val updateAvailable = (it.versionCode()?.takeIf { it > currentVersionCode }?.let {
                    if (optionalInfo.daysPassed() < appConfigProvider.settings().minDays()) {
                        Log.d("Autoupdate", "Min days haven't expired yet (passed ${optionalInfo.daysPassed()}, required ${appConfigProvider.settings().minDays()})")
                        false
                    } else {
                        true
                    }
                } ?: false)
                updateAvailable
            } ?: false
            Log.d("Autoupdate", "Is available: $updateAvailable")

            if (updateAvailable) {
                subject.onSuccess(Optional(PendingUpdate(PendingUpdate.Cause.NEWER_APP_VERSION_AVAILABLE, PendingUpdate.Necessity.OPTIONAL, optionalInfo)))
            } else {
                // An empty Optional means no update is pending.
                subject.onSuccess(Optional(null))
            }
        }, { error -> subject.onError(error) }).ignore()

        subject
    }

    /**
     * Saves the prompt time together with the version code, so shouldPrompt() holds back repeats
     * only for this build.
     */
    override fun recordPrompt() {
        preferences.edit()
            .putLong("last_prompt", DateTime.now().millis)
            .putInt("version_code", currentVersionCode)
            .apply()
    }

    override fun removeErrorHandler() {
        globalErrorHandler.removeHandler(apiErrorListener)
    }

    override fun pendingUpdates(): Observable<Optional<PendingUpdate>> {
        // hide() keeps callers from pushing values into the subject.
        return pendingUpdateSubject.hide().toObservable()
    }

    override fun shouldPrompt(): Boolean {
        val yesterday = DateTime.now()
        val lastPrompt = preferences.getLong("last_prompt", 0)
        val lastVersionCode = preferences.getInt("version_code", 0)

        // Prompts when nothing was recorded, after the version changed, or once strictly more than
        // 240 minutes have passed: a prompt at 10:00 allows another at 14:01 but not at 14:00.
        return (lastPrompt == 0L ||
                lastVersionCode != currentVersionCode ||
                Minutes.minutesBetween(DateTime(lastPrompt), yesterday).minutes > 4 * 60)
    }
}
