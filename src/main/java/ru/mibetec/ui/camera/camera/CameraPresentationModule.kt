/*
 * Creates the CameraViewModel for a CameraFragment through ViewModelFactory, keyed to the
 * fragment's viewModelOwner. The factory lambda looks through the fragment's ancestors for the
 * nearest coordinator that is a Coordinator. It then passes that coordinator, the fragment's temp
 * file and photo type, and the string resources to the view model. The fragment must be nested
 * under a fragment that holds such a coordinator, or creation throws.
 */
package ru.mibetec.ui.camera.camera

import androidx.fragment.app.Fragment
import ru.mibetec.base.di.BaseDiModule
import ru.mibetec.base.logging.Logger
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyDialogFlowFragment
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.ui.base.BaseMvvmFragment
import ru.mibetec.base.ui.base.BaseTeaFragment
import viewmodels.ViewModelFactory

class CameraPresentationModule(
): BaseDiModule() {

    fun provideCameraViewModel(
        fragment: CameraFragment,
        strings: StringResources
    ): CameraViewModel = ViewModelFactory
        .create(fragment.viewModelOwner()) {
            // Walk up the parent fragments until one of them provides a camera coordinator
            var parentFragment: Fragment? = fragment.parentFragment
            // Logs only the immediate parent's class name, or "undefined" when the fragment has no
            // parent.
            Logger.log("FindCoordinator") { parentFragment?.javaClass?.name ?: "undefined" }
            var result: Coordinator? = null
            while (parentFragment != null) {
                // For each ancestor the Moxy kinds are checked first, then TEA, then MVVM; a
                // coordinator that is not a Coordinator is skipped and the search moves one level
                // up.
                val coordinator = (parentFragment as? BaseMoxyFragment<*>)?.coordinator
                    ?: (parentFragment as? BaseMoxyDialogFlowFragment<*>)?.coordinator
                if (coordinator is Coordinator) {
                    result = coordinator
                    break
                }
                val coordinatorTea = (parentFragment as? BaseTeaFragment<*>)?.coordinator
                if (coordinatorTea is Coordinator) {
                    result = coordinatorTea
                    break
                }
                val coordinatorMvvm = (parentFragment as? BaseMvvmFragment<*>)?.coordinator
                if (coordinatorMvvm is Coordinator) {
                    result = coordinatorMvvm
                    break
                }
                parentFragment = parentFragment.parentFragment
            }
            // Example: CameraFragment under A (not one of these base classes) under B (a
            // BaseTeaFragment whose coordinator is a Coordinator) skips A, takes B's coordinator
            // and stops there; with no match up to the root, this throws.
            val coordinator = result
                ?: throw IllegalStateException("Fragment ${fragment.javaClass.simpleName} has no parent coordinator")
            CameraViewModel(
                coordinator = coordinator,
                tempFilePath = fragment.tempFile,
                photoType = fragment.photoType,
                resources = strings
            )
        }
}
