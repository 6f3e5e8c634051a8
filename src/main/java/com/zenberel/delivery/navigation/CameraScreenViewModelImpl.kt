/*
 * Adds nothing of its own and relies on the interface's members.
 */
package com.zenberel.delivery.navigation

import ru.mibetec.ui.camera.CameraScreenViewModel

class CameraScreenViewModelImpl : CameraScreenViewModel
