/*
 * Routes each command from the selfie store to the matching handler inherited from SelfieExecutor.
 * The subclass is built from the same five dependencies.
 */
package com.zenberel.delivery.ui.profile.selfie.store

import abtesting.AbTestingProvider
import com.zenberel.delivery.model.profile_settings.ProfileSettingsProvider
import navigation.Router
import ru.mibetec.base.resource.strings.StringResources

class SelfieExecutorImpl(
    factory: SelfieStoreFlowViewModel,
    profileSettingsProvider: ProfileSettingsProvider,
    router: Router,
    strings: StringResources,
    abTestingProvider: AbTestingProvider
) : SelfieExecutor(factory, profileSettingsProvider, router, strings, abTestingProvider) {

    /**
     * Suspends for as long as the chosen handler does; UploadFile goes to onUploadFile.
     */
    override suspend fun execute(command: SelfieStore.Command) {
        when (command) {
            is SelfieStore.Command.BackClicked -> handleBackClicked(command)
            is SelfieStore.Command.HelpClicked -> handleHelpClicked(command)
            is SelfieStore.Command.SelfieClicked -> handleSelfieClicked(command)
            is SelfieStore.Command.UploadFile -> onUploadFile(command)
        }
    }
}
